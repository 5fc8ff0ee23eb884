/*
 * Binds the five views of a chapter row to the holder's fields by resource ID, and later clears
 * them. The constructor fills the fields, unbind sets them back to null, and unbind may run only
 * once.
 */
package com.valtelio.mangareader.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valtelio.mangareader.R;

public class DetailChapterAdapter$MyViewHolder_ViewBinding
implements Unbinder {
    private DetailChapterAdapter.MyViewHolder target;

    public DetailChapterAdapter$MyViewHolder_ViewBinding(DetailChapterAdapter.MyViewHolder target, View view) {
        this.target = target;
        // Each lookup throws an exception naming the field if the inflated row lacks that ID or
        // has another view type there, so the layout and these IDs must match.
        target.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvHour = Utils.findRequiredViewAsType(view, R.id.tv_hour, "field 'tvHour'", TextView.class);
        target.itemChap = Utils.findRequiredViewAsType(view, R.id.itemChap, "field 'itemChap'", LinearLayout.class);
        target.download = Utils.findRequiredViewAsType(view, R.id.btn_download, "field 'download'", Button.class);
        target.downloaded = Utils.findRequiredViewAsType(view, R.id.btn_downloaded, "field 'downloaded'", Button.class);
    }

    @Override
    public void unbind() {
        DetailChapterAdapter.MyViewHolder myViewHolder = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (myViewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        myViewHolder.tvTitle = null;
        myViewHolder.tvHour = null;
        myViewHolder.itemChap = null;
        myViewHolder.download = null;
        myViewHolder.downloaded = null;
    }
}
