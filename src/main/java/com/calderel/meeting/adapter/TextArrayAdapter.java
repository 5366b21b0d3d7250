/*
 * Shows a String array through an ArrayAdapter, writing items[position] into the text view with
 * the given id inside the given row layout and reusing any recycled row.
 */
package com.calderel.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class TextArrayAdapter extends ArrayAdapter {

    private String[] items;
    private LayoutInflater inflater;
    private int layoutRes;
    private int textViewId;


    public TextArrayAdapter(Context context, int resource, int textViewResourceId, String[] objects) {
        super(context, resource, textViewResourceId, objects);
        this.items = objects;
        this.layoutRes = resource;
        this.textViewId = textViewResourceId;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so the layout must contain textViewId or findViewById
        // returns null.
        if (convertView == null) {
            convertView = inflater.inflate(layoutRes, null);
        }
        TextView textView = (TextView) convertView.findViewById(textViewId);
        textView.setText(items[position]);
        return convertView;
    }

    @Override
    public int getCount() {
        // The count comes from the array held here rather than from the superclass's list.
        return items.length;
    }

}
