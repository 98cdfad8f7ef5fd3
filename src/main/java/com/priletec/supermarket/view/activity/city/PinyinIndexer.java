/*
 * Groups items by the uppercase first letter of a key string and keeps those letters as sorted
 * titles, so a list can show one section per letter. The constructor does all the work once: the
 * subclass supplies getKey, toInitial maps each key to a letter, and each item is appended to that
 * letter's list. Afterwards the titles are sorted and each group is sorted by key.
 */
package com.priletec.supermarket.view.activity.city;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 *获取拼音索引
 * 创建索引和归组
 */
public abstract class PinyinIndexer<T> {
    /**
     * Maps each letter to the items whose key starts with it; filled only in the constructor.
     */
    private HashMap<String, List<T>> groupMap = new HashMap<String, List<T>>();
    private List<String> titles = new ArrayList<String>();
    private List<T> items = new ArrayList<T>();

    public PinyinIndexer(List<T> items) {
        this.items = items;
        for (T o : items) {
            String group = toInitial(getKey(o));
            // Each letter is added once, the first time an item maps to it.
            if (!titles.contains(group)) {
                titles.add(group);
            }
            List<T> list = groupMap.get(group);
            if (list == null) {
                list = new ArrayList<T>();
                groupMap.put(group, list);
            }
            list.add(o);
        }
        // Plain String order, so "#" (0x23) sorts before "A".
        Collections.sort(titles);
        for (Map.Entry<String, List<T>> e : groupMap.entrySet()) {
            Collections.sort(e.getValue(), new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    // Within a group, keys compare by String.compareTo on UTF-16 code units, not
                    // by pinyin.
                    return getKey(o1).compareTo(getKey(o2));
                }
            });
        }
    }

    public abstract String getKey(T item);

    public List<String> getTitles() {
        return titles;
    }

    /**
     * groupPosition indexes the sorted titles, and that letter then selects the list in groupMap.
     */
    public List<T> getItems(int groupPosition) {
        return groupMap.get(titles.get(groupPosition));
    }

    /**
     *转成拼音
     */
    public static String toInitial(String s) {
        String initial = null;
        // Only the first non-blank character counts, so the key must hold at least one; an empty
        // or blank key has no charAt(0) and throws.
        int c = s.trim().charAt(0);
        String[] three = PinyinHelper.toHanyuPinyinStringArray((char) c);
        // pinyin4j returns null for a character with no Hanyu reading; then ASCII a–z (97–122) is
        // uppercased by subtracting 32, A–Z (65–90) is kept, and anything else becomes "#".
        // Otherwise the first letter of the first reading is uppercased, so "bei3" gives "B".
        initial = three == null ? (c >= 97 && c <= 122) ? ((char) (c - 32)) + "" : (c >= 65 && c <= 90) ? ((char) c) + "" : "#" : String.valueOf((char) (three[0].charAt(0) - 32));
        return initial == null ? "#" : initial;
    }
}
