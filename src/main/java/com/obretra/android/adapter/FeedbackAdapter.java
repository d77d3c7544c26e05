/*
 * Renders feedback messages as a chat-style list, one FeedBackVo per row, placed in a left or a
 * right bubble according to the message type. Each row's holder keeps both bubbles and their text
 * views, and exactly one side is made visible per bind. Both text views get link movement so links
 * inside the content respond to taps.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.FeedBackVo;

import java.util.List;

public class FeedbackAdapter extends ArrayAdapter<FeedBackVo> {

    public FeedbackAdapter(Context context, List<FeedBackVo> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedBackVo vo = getItem(position);
        FeedbackViewHolder holder;
        if (convertView == null) {
            holder = new FeedbackViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.feedback_item, null);
            holder.leftText = (TextView) convertView.findViewById(R.id.left_content);
            holder.rightText = (TextView) convertView.findViewById(R.id.right_content);
            holder.leftItem = convertView.findViewById(R.id.left_item_f);
            holder.rightItem = convertView.findViewById(R.id.right_item_f);
            convertView.setTag(holder);
        } else {
            holder = (FeedbackViewHolder) convertView.getTag();
        }
        // Set on every bind, recycled rows included; without LinkMovementMethod, links in the
        // message text would not react to taps.
        holder.leftText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.rightText.setMovementMethod(LinkMovementMethod.getInstance());

        // Replies and the greeting (any type but "user") go left, the user's own messages right.
        // Both visibilities are set every time because a recycled row may last have shown the
        // other side.
        if (!"user".equals(vo.getType())) {
            // Only the visible side's text is replaced; the hidden side may keep an older
            // message's text while it stays GONE.
            holder.leftText.setText(vo.getContent());
            holder.rightItem.setVisibility(View.GONE);
            holder.leftItem.setVisibility(View.VISIBLE);
        } else {
            holder.rightText.setText(vo.getContent());
            holder.leftItem.setVisibility(View.GONE);
            holder.rightItem.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    static class FeedbackViewHolder {
        TextView leftText;
        TextView rightText;
        View leftItem;
        View rightItem;
    }

}
