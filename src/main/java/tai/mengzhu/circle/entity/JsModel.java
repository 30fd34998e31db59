/*
 * A LitePal-backed, Serializable record holding an id plus title, date and time strings.
 */
package tai.mengzhu.circle.entity;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class JsModel extends LitePalSupport implements Serializable {

    public long id;
    public String title;
    public String date;
    public String time;
}
