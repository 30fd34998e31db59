/*
 * Represents one quiz question: up to four answer options, a correct-answer string, an optional
 * image address and a numeric type, stored through LitePal's ORM base class. getData builds a
 * fixed bank of twenty questions in memory. isSingle and isMulti classify a question by Type, and
 * isJudge by whether the third and fourth options are empty. The three checks are independent, so
 * one entity can match several of them or none.
 */
package tai.mengzhu.circle.entity;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

public class QueEntity extends LitePalSupport {

    public String img;
    /**
     * Question number set by the caller; the built-in bank numbers its entries 1 to 20 in list
     * order.
     */
    public int ID;
    public String Question;
    public String An1;
    public String An2;
    public String An3;
    public String An4;
    /**
     * Correct answer as a string; every built-in entry uses a single letter, A, B or C. Nothing
     * here checks it against the options.
     */
    public String AnswerTrue;
    /**
     * Question kind: 2 means single choice and 3 means multiple choice. No constructor sets it, so
     * it stays 0 unless assigned, and then both isSingle and isMulti return false.
     */
    public int Type;

    /**
     * Leaves every string null and both ints 0, so isJudge returns true for such an instance.
     */
    public QueEntity() {

    }

    /**
     * Builds a question without an image, so img stays null and Type stays 0.
     */
    public QueEntity(int id, String q, String a1, String a2, String a3,
                     String a4, String answerTrue) {
        this.ID = id;
        this.Question = q;
        this.An1 = a1;
        this.An2 = a2;
        this.An3 = a3;
        this.An4 = a4;
        this.AnswerTrue = answerTrue;
    }

    /**
     * Works like the seven-argument form but also sets img, which goes second, before the question
     * text.
     */
    public QueEntity(int id, String img, String q, String a1, String a2, String a3,
                     String a4, String answerTrue) {
        this.ID = id;
        this.img = img;
        this.Question = q;
        this.An1 = a1;
        this.An2 = a2;
        this.An3 = a3;
        this.An4 = a4;
        this.AnswerTrue = answerTrue;
    }

    /**
     * Returns a new mutable list on each call, so a caller can reorder or trim it without
     * affecting later calls; nothing is saved to the database here. Every entry has four non-empty
     * options and Type 0, so isJudge, isSingle and isMulti are all false for each one.
     */
    public static List<QueEntity> getData() {
        List<QueEntity> list = new ArrayList<>();
        list.add(new QueEntity(1, "https://img1.baidu.com/it/u=1147723818,312334554&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1067", "以下哪种植物属于多年生草本植物？", "向日葵", "玫瑰", "菊花", "郁金香", "C"));
        list.add(new QueEntity(2, "https://img1.baidu.com/it/u=2254637159,744697029&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422", "哪种植物常用于制作花草茶并具有安神作用？", "薰衣草", "薄荷", "金银花", "迷迭香", "A"));
        list.add(new QueEntity(3, "https://img0.baidu.com/it/u=3435932367,1541356289&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1026", "下列哪种植物是常见的室内空气净化植物？", "仙人掌", "吊兰", "多肉植物", "向日葵", "B"));
        list.add(new QueEntity(4, "https://img2.baidu.com/it/u=3567182177,3557235761&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667", "哪种植物被称为‘花中之王’，象征富贵？", "牡丹", "玫瑰", "菊花", "梅花", "A"));
        list.add(new QueEntity(5, "https://img2.baidu.com/it/u=1922316488,2015997767&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1067", "哪种花卉在清明节前后开放，并常用于祭祖？", "菊花", "桃花", "杏花", "樱花", "C"));
        list.add(new QueEntity(6, "https://img2.baidu.com/it/u=119839824,3405682923&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=736", "哪种植物的叶子可以泡茶，并有助于减肥？", "绿茶树", "银杏树", "桂花树", "玫瑰茄", "A"));
        list.add(new QueEntity(7, "https://img1.baidu.com/it/u=4258931673,3377837834&fm=253&fmt=auto&app=138&f=PNG?w=500&h=736", "哪种植物被称为‘活化石’，观赏价值高？", "银杏", "松树", "柏树", "枫叶", "A"));
        list.add(new QueEntity(8, "https://img1.baidu.com/it/u=3348260612,2242865669&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=613", "下列哪种植物适合在阳台上种植且需阳光充足？", "兰花", "月季", "蕨类植物", "绿萝", "B"));
        list.add(new QueEntity(9, "https://img2.baidu.com/it/u=347048706,572994541&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=668", "哪种植物的花朵呈喇叭状，夜间散发香味？", "牵牛花", "夜来香", "茉莉花", "栀子花", "B"));
        list.add(new QueEntity(10, "https://img2.baidu.com/it/u=3402626668,24124226&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1069", "下列哪种植物适合水培，易于养护？", "仙人掌", "富贵竹", "多肉植物", "芦荟", "B"));

        list.add(new QueEntity(11, "https://img2.baidu.com/it/u=774166432,2713803161&fm=253&fmt=auto&app=120&f=JPEG?w=800&h=1422", "哪种植物的果实可用于制作精油，有美容功效？", "玫瑰", "薰衣草", "橙花", "山茶花", "A"));
        list.add(new QueEntity(12, "https://img2.baidu.com/it/u=942469545,882425440&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1422", "哪种植物开花时呈伞形花序，常见于春季园林？", "郁金香", "水仙花", "百合", "风信子", "B"));
        list.add(new QueEntity(13, "https://img0.baidu.com/it/u=3091813593,3807863380&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1200", "下列哪种植物具有攀援特性，适合做垂直绿化？", "紫藤", "杜鹃花", "山茶", "桂花", "A"));
        list.add(new QueEntity(14, "https://img0.baidu.com/it/u=1750804444,1991982306&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1200", "哪种植物的花语是‘纯洁的爱’，常用于婚礼装饰？", "百合", "玫瑰", "康乃馨", "郁金香", "A"));
        list.add(new QueEntity(15, "https://img2.baidu.com/it/u=533858380,3431642404&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750", "下列哪种植物适合在庭院中种植，寓意长寿吉祥？", "石榴树", "柿子树", "银杏树", "桃树", "C"));

        list.add(new QueEntity(16, "https://img2.baidu.com/it/u=3023890564,1847290488&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=666", "哪种植物的种子可用来制作饰品，俗称‘相思豆’？", "红豆杉", "海红豆", "黄豆", "绿豆", "B"));
        list.add(new QueEntity(17, "https://img0.baidu.com/it/u=691575505,494417434&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=667", "哪种植物的花期较长，被称为‘百日红’？", "木槿", "紫薇", "蔷薇", "月季", "B"));
        list.add(new QueEntity(18, "https://img0.baidu.com/it/u=2170503389,480975610&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=653", "下列哪种植物适应性强，常作为城市街道绿化树木？", "梧桐", "樟树", "银杏", "柳树", "B"));
        list.add(new QueEntity(19, "https://img1.baidu.com/it/u=2408943162,1802447322&fm=253&fmt=auto&app=138&f=JPEG?w=500&h=750", "哪种植物的花在秋季盛开，有黄色、白色等多种颜色？", "玫瑰", "菊花", "向日葵", "百合", "B"));
        list.add(new QueEntity(20, "https://img0.baidu.com/it/u=2832758825,2508831523&fm=253&fmt=auto&app=138&f=JPEG?w=800&h=1067", "哪种植物的叶片呈心形，常用于盆栽观赏？", "绿萝", "吊兰", "虎尾兰", "一叶兰", "A"));
        return list;
    }

    /**
     * True only when Type is exactly 2.
     */
    public boolean isSingle() {
        return 2 == Type;
    }

    /**
     * TextUtils.isEmpty treats null and zero-length strings alike, so a question counts as judge
     * type whenever both its third and fourth options are null or zero-length, whatever its Type.
     * For example, An3 of zero length and An4 null give true. An option holding only spaces is not
     * empty, so it gives false.
     */
    public boolean isJudge() {
        return TextUtils.isEmpty(An3) && TextUtils.isEmpty(An4);
    }

    /**
     * True only when Type is exactly 3; a Type of 2 makes isSingle true instead.
     */
    public boolean isMulti() {
        return 3 == Type;
    }

    public String getAnswerTrue() {
        return AnswerTrue;
    }

    /**
     * Changes the answer only in memory; a LitePal save or update call is still needed to store
     * it.
     */
    public void setAnswerTrue(String answerTrue) {
        AnswerTrue = answerTrue;
    }
}
