/*
 * Holds one entry as four strings: title, image, short description and body content. Fields are
 * public and also have getters and setters, and the class is Serializable, so instances can go
 * through Java object serialization.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

public class BaiKeModel implements Serializable {
    public String title;
    public String img;
    public String describe;
    public String content;

    public BaiKeModel() {
    }

    /**
     * Arguments run title, img, describe, content, while YangHuModel takes the same four fields in
     * a different order.
     */
    public BaiKeModel(String title, String img, String describe, String content) {
        this.title = title;
        this.img = img;
        this.describe = describe;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
