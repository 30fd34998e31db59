/*
 * Holds one entry as four public strings (title, content, img and describe) with matching getters
 * and setters. It is Serializable, so instances can go through Java object serialization.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

public class YangHuModel implements Serializable {
    public String title;
    public String content;
    public String img;
    public String describe;

    public YangHuModel() {
    }

    /**
     * Arguments run title, content, img, describe, unlike BaiKeModel's title, img, describe,
     * content. All four are strings, so passing them in the other class's order still compiles and
     * silently swaps the fields.
     */
    public YangHuModel(String title, String content, String img, String describe) {
        this.title = title;
        this.content = content;
        this.img = img;
        this.describe = describe;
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
