// Stand-in for AStickyHeader's SimpleSectionedListAdapter (library not served): wraps a list adapter and puts a header row (the header layout with the section title) before each section's first item.
package dev.dworks.libs.astickyheader;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class SimpleSectionedListAdapter extends BaseAdapter {

    private final BaseAdapter baseAdapter;
    private final LayoutInflater inflater;
    private final int sectionResourceId;
    private final int textResourceId;
    /** Sorted by first position. */
    private Section[] sections = new Section[0];

    public SimpleSectionedListAdapter(Context context, BaseAdapter baseAdapter, int sectionResourceId,
                                      int textResourceId) {
        this.baseAdapter = baseAdapter;
        this.inflater = LayoutInflater.from(context);
        this.sectionResourceId = sectionResourceId;
        this.textResourceId = textResourceId;
        baseAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** A header before the wrapped adapter's item firstPosition. */
    public static class Section {
        final int firstPosition;
        final CharSequence title;
        /** Its row in this adapter: firstPosition plus the headers before it. */
        int sectionedPosition;

        public Section(int firstPosition, CharSequence title) {
            this.firstPosition = firstPosition;
            this.title = title;
        }
    }

    public void setSections(Section[] sections) {
        this.sections = sections.clone();
        Arrays.sort(this.sections, (a, b) -> Integer.compare(a.firstPosition, b.firstPosition));
        for (int i = 0; i < this.sections.length; i++) {
            this.sections[i].sectionedPosition = this.sections[i].firstPosition + i;
        }
        notifyDataSetChanged();
    }

    private Section sectionAt(int position) {
        for (Section s : sections) {
            if (s.sectionedPosition == position) {
                return s;
            }
        }
        return null;
    }

    /** The wrapped adapter's position of a row that is not a header. */
    private int basePosition(int position) {
        int headers = 0;
        for (Section s : sections) {
            if (s.sectionedPosition < position) {
                headers++;
            }
        }
        return position - headers;
    }

    @Override
    public int getCount() {
        return baseAdapter.getCount() + sections.length;
    }

    /** A header row gives its Section, any other row the wrapped adapter's item. */
    @Override
    public Object getItem(int position) {
        Section s = sectionAt(position);
        return s != null ? s : baseAdapter.getItem(basePosition(position));
    }

    @Override
    public long getItemId(int position) {
        return sectionAt(position) != null ? Integer.MAX_VALUE - position : baseAdapter.getItemId(basePosition(position));
    }

    @Override
    public int getViewTypeCount() {
        return baseAdapter.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionAt(position) != null ? baseAdapter.getViewTypeCount()
                : baseAdapter.getItemViewType(basePosition(position));
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return sectionAt(position) == null && baseAdapter.isEnabled(basePosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Section s = sectionAt(position);
        if (s == null) {
            return baseAdapter.getView(basePosition(position), convertView, parent);
        }
        View view = convertView != null ? convertView : inflater.inflate(sectionResourceId, parent, false);
        ((TextView) view.findViewById(textResourceId)).setText(s.title);
        return view;
    }
}
