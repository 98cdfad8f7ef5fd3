/*
 * Backs an ExpandableListView with letter sections: a PinyinIndexer built from the list supplies
 * the group titles and the items under each. Subclasses provide the grouping key and a
 * ChildViewHolder that binds one row. Group rows come from a fixed layout showing the letter, and
 * child rows come from layoutId. Each holder is stored in its row's tag, so a recycled row is
 * rebound rather than rebuilt. setGroups swaps in a fresh indexer, and expandAll attaches the
 * adapter and opens every group.
 */
package com.priletec.supermarket.view.activity.city;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.priletec.supermarket.R;

import java.util.List;

/**
 * 按字母分类的适配器基类
 */
public abstract class SectionExpandableAdapter<T> extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ExpandableListView listView;
    private PinyinIndexer<T> indexer;
    private int layoutId;

    /**
     * 实际使用时应该转化为获取首字母的逻辑
     *
     * @return 数据项中用于归组的键
     */
    public abstract String getGroupName(T item);

    /**
     * 视图持有者
     */
    public abstract class ChildViewHolder {
        /**
         * getChildView rebinds this to the current row's item on every call, so updateView must
         * read it rather than rely on a value cached in initView.
         */
        public T data;

        public ChildViewHolder(T data) {
            this.data = data;
        }

        /**
         * 从布局获取View
         */
        public abstract ChildViewHolder initView(View view);

        /**
         * 根据数据更新view
         */
        public abstract void updateView();

        public T getData() {
            return data;
        }

        public ChildViewHolder setData(T data) {
            this.data = data;
            return this;
        }

    }

    /**
     * 创建视图持有者
     */
    public abstract ChildViewHolder createViewHolder(T data);

    public SectionExpandableAdapter(ExpandableListView listView, List<T> list, int layoutId) {
        this.context = listView.getContext();
        this.listView = listView;
        this.layoutId = layoutId;
        inflater = LayoutInflater.from(context);
        // The indexer's key is whatever getGroupName returns, so both the grouping and the order
        // within a group follow it.
        indexer = new PinyinIndexer<T>(list) {
            @Override
            public String getKey(T item) {
                return getGroupName(item);
            }
        };
    }

    /**
     * Only the indexer is replaced, so the caller must refresh the list afterwards, for example
     * with expandAll, which reattaches the adapter.
     */
    public PinyinIndexer<T> setGroups(List<T> list) {
        indexer = new PinyinIndexer<T>(list) {
            @Override
            public String getKey(T item) {
                return getGroupName(item);
            }
        };
        return indexer;
    }

    public void expandAll() {
        // Setting the adapter again makes the list read its counts from the current indexer, and
        // expandGroup needs an attached adapter.
        listView.setAdapter(this);
        int count = getGroupCount();
        for (int i = 0; i < count; i++) {
            listView.expandGroup(i);
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return indexer.getItems(groupPosition).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group.
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return indexer.getItems(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return indexer.getItems(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return indexer.getTitles().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            view = inflater.inflate(R.layout.group_item, null);
            // A clickable header consumes its own taps, so they never reach the list's group-click
            // handling that would collapse the section.
            view.setClickable(true);
        }
        ((TextView) view.findViewById(R.id.tv_index)).setText(indexer.getTitles().get(groupPosition));
        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getChildView(int gp, int cp, boolean isLastChild, View convertView, ViewGroup parent) {
        // A recycled row keeps its holder in the tag; a new row gets one from createViewHolder,
        // and initView binds its subviews once.
        View view = convertView != null ? convertView : View.inflate(context, layoutId, null);
        T item = indexer.getItems(gp).get(cp);
        ChildViewHolder holder = (ChildViewHolder) view.getTag();
        if (holder == null) {
            holder = createViewHolder(item);
            holder.initView(view);
            view.setTag(holder);
        }
        // Every call rebinds the holder to the item at (gp, cp) and redraws it, because a recycled
        // row may still show another item.
        holder.setData(item);
        holder.updateView();
        return view;
    }

    public PinyinIndexer<T> getIndexer() {
        return indexer;
    }
}
