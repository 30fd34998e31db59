/*
 * Each lookup parses assets/data.json again through App.getContext, so the application's onCreate
 * must have run first, and no parsed data is kept between calls.
 */
package tai.mengzhu.circle.util;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tai.mengzhu.circle.App;
import tai.mengzhu.circle.entity.BaiKeModel;
import tai.mengzhu.circle.entity.YangHuModel;

/**
 * The encyclopedia entries and care guides shipped in assets/data.json.
 */
public class DataRepository {
    /**
     * Gson fills these two fields by name from the JSON keys baike and yanghu.
     */
    private static class Data {
        List<BaiKeModel> baike;
        Map<String, List<YangHuModel>> yanghu;
    }

    private static Data load() {
        try (Reader reader = new InputStreamReader(App.getContext().getAssets().open("data.json"), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(reader, Data.class);
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers never get
            // an empty fallback.
            throw new IllegalStateException("data.json is missing", e);
        }
    }

    /**
     * The entries whose title holds the keyword.
     */
    public static List<BaiKeModel> searchBaike(String keyword) {
        List<BaiKeModel> list = new ArrayList<>();
        for (BaiKeModel model : load().baike) {
            // A case-sensitive substring test on the title only; an empty keyword matches every
            // entry.
            if (model.title.contains(keyword)) list.add(model);
        }
        return list;
    }

    /**
     * The guides stored under the key; none for an unknown key.
     */
    public static List<YangHuModel> loadYangHuList(String key) {
        List<YangHuModel> list = load().yanghu.get(key);
        return list == null ? Collections.emptyList() : list;
    }
}
