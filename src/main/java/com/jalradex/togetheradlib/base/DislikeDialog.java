/*
 * Builds a dislike dialog for the TT SDK as a vertical LinearLayout with one TextView per filter
 * word. Each row captures its own FilterWord, so a tap hands back the word shown on that row. The
 * listener field is read at tap time, so setOnDislikeItemClick may be called after construction.
 */
package com.jalradex.togetheradlib.base;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * Custom dislike dialog: lists the ad's filter words; a tap reports that word and dismisses.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {

    public OnDislikeItemClick mOnDislikeItemClick;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // An empty list leaves the dialog with an empty layout; the list itself must not be null.
        for (final FilterWord word : words) {
            TextView item = new TextView(context);
            item.setText(word.getName());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnDislikeItemClick != null) {
                        mOnDislikeItemClick.onItemClick(word);
                    }
                    // Dismisses on every tap, with or without a listener.
                    dismiss();
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        mOnDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
