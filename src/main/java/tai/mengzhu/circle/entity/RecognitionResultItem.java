package tai.mengzhu.circle.entity;

/**
 * One recognised thing: its name, its category and, for some, an encyclopedia entry.
 */
public class RecognitionResultItem {
    private String keyword;
    private String root;
    /**
     * The field name must equal the reply's key for Gson to fill it. It is null for things that
     * have no entry.
     */
    private BaikeInfo baike_info;

    public String getKeyword() {
        return keyword;
    }

    public String getRoot() {
        return root;
    }

    public BaikeInfo getBaike_info() {
        return baike_info;
    }
}
