/*
 * The same four fields as JsModel, as a separate LitePal-backed, Serializable record type.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class SfModel extends LitePalSupport implements Serializable {

    public long id;
    public String title;
    public String date;
    public String time;
}
