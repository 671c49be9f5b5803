/*
 * Shows each SubCategoryListData as a card with a wave-fill gauge, a "target unit" label and the
 * upper-cased title. onCreateViewHolder passes half of the parent's measured width to the holder,
 * which uses it as the card width. onBindViewHolder parses the target value into a whole number,
 * turns it into a fill level, and picks the wave and label colours by row position from fixed
 * palettes that repeat as the position grows.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.constant.ESVConstant;
import com.valsator.supplier.models.SubCategoryListData;
import com.valsator.supplier.utils.Utility;
import com.yangp.ypwaveview.YPWaveView;

import java.util.List;
import java.util.regex.Pattern;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ProgressAdapter extends RecyclerView.Adapter<ProgressAdapter.ViewHolderProgress> {

    private List<SubCategoryListData> contenttypedatas;
    private Context mContext;
    private int widthF;

    private String TAG = "ProgressAdapter";
    /**
     * colorArray has 5 entries and is indexed by position % 5. colorLightArray holds the same
     * colours with an alpha byte in front.
     */
    private String[] colorArray = {"#FFE082", "#7EDCB5", "#F1AEAF", "#94C7E8", "#CF76BB"};
    /**
     * Has 4 entries, indexed by position % 4 for the wave and the label, so row 5 uses index 1.
     */
    private String[] colorArray2 = {"#d890d1", "#478ad0", "#ff6c02", "#29bf2f"};
    private String[] colorLightArray = {"#7eFFE082", "#7e7EDCB5", "#7eF1AEAF", "#7e94C7E8", "#7eCF76BB"};


    public ProgressAdapter(Context context, List<SubCategoryListData> contenttypedatas) {
        this.mContext = context;
        this.contenttypedatas = contenttypedatas;
    }

    @Override
    public ViewHolderProgress onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.prow, parent, false);
        // Half of the parent's measured width when the holder is created. The holder uses it as
        // the card width.
        widthF = parent.getMeasuredWidth() / 2;
        ViewHolderProgress vhf = new ViewHolderProgress(view, widthF);
        return vhf;
    }

    @Override
    public void onBindViewHolder(ViewHolderProgress holder, final int i) {

        // Keeps the index inside colorArray's 5 entries: row 7 uses index 2.
        int colorPos = i % 5;

        int colors[] = new int[1];
        colors[0] = Color.parseColor(colorArray[colorPos]);

        // A null title becomes "", so the upper-cased title text further down is empty instead of
        // failing.
        String titleVal = contenttypedatas.get(i).getTitle() != null ? contenttypedatas.get(i).getTitle() : "";
        String lastWord = titleVal.substring(titleVal.lastIndexOf(" ") + 1);
        // lastWord is quoted, so split matches it literally, including characters such as "(".
        String[] arr = titleVal.split(Pattern.quote(lastWord));

        SpannableStringBuilder strBuilder = new SpannableStringBuilder();
        if (contenttypedatas.get(i).getTarget_value() != null && contenttypedatas.get(i).getTarget_value().toString().trim().length() > 0) {
            String head1 = contenttypedatas.get(i).getTarget_value();
            SpannableString strSpannable1 = new SpannableString(head1);
            strSpannable1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strSpannable1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            float proportion = (float) 1.5;
            strSpannable1.setSpan(new RelativeSizeSpan(proportion), 0, strSpannable1.length(), 0);
            strBuilder.append(strSpannable1);
        }

        if (contenttypedatas.get(i).getUnit() != null && contenttypedatas.get(i).getUnit().toString().trim().length() > 0) {
            strBuilder.append(" ");
            String head2 = contenttypedatas.get(i).getUnit();
            SpannableString strSpannable2 = new SpannableString(head2);
            strSpannable2.setSpan(new ForegroundColorSpan(Color.parseColor(colorArray[colorPos])), 0, strSpannable2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            float proportion = (float) 1.0;
            strSpannable2.setSpan(new RelativeSizeSpan(proportion), 0, strSpannable2.length(), 0);
            strBuilder.append(strSpannable2);
        }

        if (contenttypedatas.get(i).getTitle() != null && contenttypedatas.get(i).getTitle().toString().trim().length() > 0) {
            String head3 = titleVal.toUpperCase();
            SpannableString strSpannable3 = new SpannableString(head3);
            strSpannable3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, strSpannable3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            float proportion = (float) 1.0;
            strSpannable3.setSpan(new RelativeSizeSpan(proportion), 0, strSpannable3.length(), 0);
            strBuilder.append("\n");
            strBuilder.append(strSpannable3);
        }

        // A missing or blank target counts as 0, as the check above allows, and a decimal one
        // counts by its whole part.
        String targetVal = contenttypedatas.get(i).getTarget_value() != null ? contenttypedatas.get(i).getTarget_value().trim() : "";
        // "42.7" parses to 42.0 and the cast cuts it to 42. null, blank or non-numeric text leaves
        // 0.
        int target = 0;
        try {
            target = (int) Double.parseDouble(targetVal);
        } catch (NumberFormatException e) {
            // a blank or non-numeric target stays 0
        }
        // This value stays only when target is 100 or more, because the chain below matches
        // nothing then: 120 gives 600. Any lower target is replaced by the chain.
        holder.waveLoadingView.setProgressValue(target * 5);

        // Below 100 the fill becomes the next step of ten above the target, with 97 for targets 90
        // to 99: 0 to 9 gives 10, 25 gives 30, 95 gives 97. Negative targets also give 10.
        if(target<10){
            holder.waveLoadingView.setProgressValue(10);
        }
        else if(target<20){
            holder.waveLoadingView.setProgressValue(20);
        }
        else if(target<30){
            holder.waveLoadingView.setProgressValue(30);
        }
        else if(target<40){
            holder.waveLoadingView.setProgressValue(40);
        }
        else if(target<50){
            holder.waveLoadingView.setProgressValue(50);
        }
        else if(target<60){
            holder.waveLoadingView.setProgressValue(60);
        }
        else if(target<70){
            holder.waveLoadingView.setProgressValue(70);
        }
        else if(target<80){
            holder.waveLoadingView.setProgressValue(80);
        }
        else if(target<90){
            holder.waveLoadingView.setProgressValue(90);
        }
        else if(target<100){
            holder.waveLoadingView.setProgressValue(97);
        }

        // A zero target, including a missing or unreadable one, draws a white wave. Any other
        // target takes the row's colorArray2 colour.
        if(target == 0){
            holder.waveLoadingView.setWaveColor(Color.parseColor("#FFFFFF"));
        }else {
            holder.waveLoadingView.setWaveColor(Color.parseColor(colorArray2[i % colorArray2.length]));
        }
        holder.waveLoadingView.setBorderWidth(10);

        holder.waveLoadingView.setBorderColor(Color.GRAY);
        holder.waveLoadingView.setAmplitudeRatio(40);

        // Java string concatenation turns a null target or unit into the text "null" here.
        holder.value.setText(contenttypedatas.get(i).getTarget_value() + " " + contenttypedatas.get(i).getUnit());

        holder.valueUnit.setText(titleVal.toUpperCase());
        // Uses the same colorArray2 index as the wave, so the label matches the wave colour except
        // when target is 0 and the wave is white.
        holder.value.setTextColor(Color.parseColor(colorArray2[i % colorArray2.length]));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return contenttypedatas.size();
    }

    /**
     * Sleeps for 500 ms on a background thread and does nothing when it finishes. targetValue is
     * only stored.
     */
    private class LongOperation extends AsyncTask<Void, Void, Void> {

        float targetValue;

        public LongOperation(float targetValue) {

            this.targetValue = targetValue;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Sleeping for given time period
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // If interrupted, it prints the stack trace and returns normally.
                e.printStackTrace();
            }
            return null;
        }



        @Override
        protected void onPostExecute(Void result) {
        }

    }

    public class ViewHolderProgress extends RecyclerView.ViewHolder {
        WaveLoadingView waveLoadingView;
        TextView value, valueUnit;
        View card;
        YPWaveView waveView;
        /**
         * Only height has an explicit initialiser, but both int fields start at 0 before the
         * constructor assigns them.
         */
        int width,height=0;
        RelativeLayout progressLn, relContent;

        public ViewHolderProgress(View itemView, int width) {
            super(itemView);
            card = (View) itemView.findViewById(R.id.card);
            waveView = itemView.findViewById(R.id.waveView);
            valueUnit=itemView.findViewById(R.id.valueUnit);
            waveLoadingView = itemView.findViewById(R.id.waveLoadingView);
            progressLn = (RelativeLayout) itemView.findViewById(R.id.progressLn);
            relContent = (RelativeLayout) itemView.findViewById(R.id.relContent);
            if (mContext.getResources().getBoolean(R.bool.portrait_only)) {
                this.width = (int) ESVConstant.DEVICE_WIDTH / 2;
                this.height = (int) ESVConstant.DEVICE_WIDTH / 2;
            }
            else {
                this.width = (int) ESVConstant.DEVICE_WIDTH / 2;
                this.height = (int) ESVConstant.DEVICE_WIDTH / 2;
            }
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(this.width,this.height);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            Utility.d(TAG, "width and height " + this.width + " he " + this.height);

            // width here is the constructor parameter, half the parent's measured width from
            // onCreateViewHolder, and not this.width computed from DEVICE_WIDTH above.
            card.getLayoutParams().width = width;
            value = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
