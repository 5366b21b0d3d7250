/*
 * Drives an ExpandableListView of departments. Each group is a department name with an icon, and
 * each child is one person's name from that department's Person list. Counts and lookups index
 * straight into the list given to the constructor, so every Depart needs a non-null Person list.
 * Group and child IDs are their positions. The combined-ID methods pack these into one long, so
 * that group rows and child rows never share an ID.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calderel.meeting.R;
import com.calderel.meeting.bean.Depart;

import java.util.List;

public class DepartExpandableAdapter implements ExpandableListAdapter {

    private List<Depart> departs;
    private LayoutInflater inflater;
    private Context context;
    int iconRes = R.mipmap.ic_lancher;
    private String[] fileTypes = {"WORD", "EXCEL"};
    private String[][] childNames = {
            {"文档编辑", "文档排版", "文档处理", "文档打印"},
            {"表格编辑", "表格排版", "表格处理", "表格打印"}
    };

    public DepartExpandableAdapter(Context context, List<Depart> departs) {
        this.context = context;
        this.departs = departs;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public int getGroupCount() {
        return departs.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return departs.get(groupPosition).Person.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return departs.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departs.get(groupPosition).Person.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Each call inflates a new row from the contact item layout; group rows set the icon and
        // dark grey text, which child rows leave as the layout defines them.
        View v = inflater.inflate(R.layout.list_view_contact_item, null);
        ImageView iv = (ImageView) v.findViewById(R.id.imageView);
        TextView name = (TextView) v.findViewById(R.id.name);
        name.setTextColor(Color.DKGRAY);
        iv.setImageResource(iconRes);
        name.setText( departs.get(groupPosition).DeptName);
        return v;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View v = inflater.inflate(R.layout.list_view_contact_item, null);
        TextView name = (TextView) v.findViewById(R.id.name);
        // setTextSize with a plain number uses scaled pixels, so child names show at 15sp.
        name.setTextSize(15);
        name.setText(departs.get(groupPosition).Person.get(childPosition).MIPersonName);
        return v;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
    }

    /**
     * Combined IDs pack the group ID into the upper bits, with the child ID below it for children.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // The top bit marks a child, the group ID cut to 31 bits fills bits 32 to 62, and the
        // child ID fills the low 32 bits. For group 2 and child 3 this gives 0x8000000200000003.
        return 0x8000000000000000L | ((groupId & 0x7FFFFFFFL) << 32) | (childId & 0xFFFFFFFFL);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        // Group IDs use the same layout with the top bit clear and the low half zero. Group 2
        // gives 0x0000000200000000, which can never equal a child ID.
        return (groupId & 0x7FFFFFFFL) << 32;
    }

}
