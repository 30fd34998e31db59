/*
 * Carries the description text of an encyclopedia entry inside a recognition result item.
 */
package tai.mengzhu.circle.entity;

public class BaikeInfo {
    private String description;

    public String getDescription() {
        return description;
    }
}
