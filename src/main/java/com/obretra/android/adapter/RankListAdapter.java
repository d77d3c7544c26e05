/*
 * Renders a ranked list of apps, each row with a position badge, a remote icon loaded through
 * Universal Image Loader, a user count, a description, and an average daily figure. Which figure
 * appears depends on a sort type held in a static field, so setSortType on any instance changes
 * the rows of every RankListAdapter. The value "time" shows average usage time, and anything else
 * shows average usage frequency. Both figures pass through appendHighlighted, which colors only
 * the number.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obretra.android.R;
import com.obretra.android.api.model.RankListVo;
import com.obretra.android.util.StringUtils;

import java.util.List;

public class RankListAdapter extends ArrayAdapter<RankListVo> {
    private static String sortType="time";
    
    /**
     * One options object per adapter: a placeholder drawable while loading or for an empty URL,
     * with memory and disk caching of the downloaded icons.
     */
    DisplayImageOptions imageOptions=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.no_data).showImageForEmptyUri(R.drawable.no_data).cacheInMemory(true).cacheOnDisk(true).build();
    public RankListAdapter(Context context,
            List<RankListVo> objects) {
        super(context, 0, objects);
    }
    @Override
    public boolean isEnabled(int position) {
        return false;
    }
    public void setSortType(String sortType) {
       RankListAdapter.sortType=sortType;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RankViewHolder viewHolder;
        if(convertView==null){
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.ranking_list_item, null);
            viewHolder = new RankViewHolder();
            viewHolder.icon = (ImageView)convertView.findViewById(android.R.id.icon);
            viewHolder.title = (TextView)convertView.findViewById(android.R.id.title);
            viewHolder.freq = (TextView)convertView.findViewById(R.id.freq);
            viewHolder.usageTime = (TextView)convertView.findViewById(R.id.usage_time);
            viewHolder.rank = (TextView)convertView.findViewById(android.R.id.text1);
            
            viewHolder.description = (TextView)convertView.findViewById(R.id.description);
            // Sizing the rank view to the measured width of "999." in both dimensions makes it
            // square and wide enough for a three-digit rank with its dot.
            int width=(int)viewHolder.rank.getPaint().measureText("999.");
            RelativeLayout.LayoutParams l=(RelativeLayout.LayoutParams)(viewHolder.rank.getLayoutParams());
            l.width=width;
            l.height=width;
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (RankViewHolder)convertView.getTag();
        }
        
        final RankListVo item = getItem(position);
        // The first three positions show a bare number over a medal background, e.g. position 0
        // shows "1"; from position 3 on a dot is appended, so position 3 shows "4.".
        viewHolder.rank.setText(String.format(position<3?"%d":"%d.", position+1));
        if(position<3){
            switch (position) {
            case 0:viewHolder.rank.setBackgroundResource(R.drawable.first);break;
            case 1:viewHolder.rank.setBackgroundResource(R.drawable.second);break;
            case 2:viewHolder.rank.setBackgroundResource(R.drawable.third);break;
            }
        }else{
            // Recycled rows may still carry a medal background, so it is cleared here.
            viewHolder.rank.setBackgroundDrawable(null);
        }
        
        ImageLoader.getInstance().displayImage(item.iconUrl,viewHolder.icon,imageOptions);
        
        viewHolder.description.setText(item.description);
        if(item.usingCount<10000){
            viewHolder.freq.setText(item.usingCount+getContext().getString(R.string.users));
        }else{
            viewHolder.freq.setText((int)(item.usingCount/10000f)+getContext().getString(R.string.ten_thousand)+getContext().getString(R.string.users));
        }
        if(StringUtils.equalsNullSafe(sortType,"time")){
            viewHolder.usageTime.setText(formatDuration(getContext(), item.time));
        }else{
            SpannableStringBuilder ssb=new SpannableStringBuilder();
            String text=String.valueOf(item.freq);
            // The length of the number alone is passed so that the count unit stays uncolored.
            appendHighlighted(ssb, text.length(), text + getContext().getResources().getString(R.string.count));
            viewHolder.usageTime.setText(ssb);
        }
        viewHolder.title.setText(item.title);        
        return convertView;
    }
    /**
     * Converts time, in milliseconds, to one unit: 45000 gives "45" seconds, 150000 gives 150 s /
     * 60 = "2" minutes, and 5400000 gives "1.5" hours; a day or more returns the builder empty.
     */
    private SpannableStringBuilder formatDuration(Context ctx,long time){
        final long sec=time/1000;
        SpannableStringBuilder ssb=new SpannableStringBuilder();

        if (sec < 60) {
            String text=String.valueOf(sec);
            appendHighlighted(ssb, text.length(), text + ctx.getString(R.string.second));            
        } else {
            if (sec < 60 * 60) {
                String text=String.valueOf((int) Math.ceil(sec / 60));
                appendHighlighted(ssb, text.length(), text + ctx.getString(R.string.minute));  
            } else {
                if (sec < 60 * 60 * 24) {
                    String text=String.format("%.1f", sec / (60 * 60.0f));
                    appendHighlighted(ssb, text.length(), text + ctx.getString(R.string.hour));  
                }
            }
        }
        return ssb;
    }
    // Appends "avg" + data + "every day", coloring the first len characters of data
    private void appendHighlighted(SpannableStringBuilder ssb,int len,String data){
    	ssb.append(getContext().getString(R.string.avg));
    	// The span offsets must index the builder, so the start is taken after the "avg" prefix
    	// has been appended.
    	int start=ssb.length();
        ssb.append(data);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8b8b")),start,start+len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        ssb.append(getContext().getString(R.string.every_day));
    }
    static class RankViewHolder{
        ImageView icon;
        TextView title,freq,usageTime,rank,description;
        Button button;
    }
}
