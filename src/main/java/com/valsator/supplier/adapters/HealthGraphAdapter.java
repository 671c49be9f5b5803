/*
 * Feeds a RecyclerView of health charts, one row per Contentdatum. Graph type "1" rows hold a
 * nested vertical list driven by a HealthBarAdapter, and type "2" rows draw an MPAndroidChart line
 * chart. The constructor parses each item's range strings once into two maps keyed by position.
 * Each bind turns that range into evenly spaced ticks that start at or below the minimum and end
 * at or just past the maximum. Bar rows pass the ticks to the nested adapter as unit-prefixed
 * labels, while line rows use them as x-axis bounds and then highlight every point. The maps are
 * built only in the constructor, so later changes to the list are not reflected in them.
 */
package com.valsator.supplier.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.valsator.supplier.R;
import com.valsator.supplier.models.Contentdatum;
import com.valsator.supplier.models.HealthValue;
import com.valsator.supplier.utils.CustomMarkerView;
import com.valsator.supplier.utils.Utility;
import com.valsator.supplier.utils.VerticalTextView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chooses a bar or line layout per row from the item's graph type, and keeps per-position ranges
 * that both bind paths read.
 */
public class HealthGraphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Contentdatum> contenttypedatas;
    private Context mContext;
    private String TAG = "HealthGraphAdapter";

    /**
     * Keyed by adapter position, each value is [min, max] parsed from the day fields; bar rows
     * read it, and a missing key makes a bar bind fail.
     */
    private HashMap<Integer, ArrayList<Integer>> maxMinArray;
    /**
     * Same [min, max] pairs, but filled only when the two Y fields are also non-blank; line rows
     * read it and draw nothing when their key is absent.
     */
    private HashMap<Integer, ArrayList<Integer>> maxMinLineArray;

    /**
     * Scratch values used while the constructor parses; afterwards they hold only the last parsed
     * pair.
     */
    private int maxHV, minLV;
    /**
     * Tick values of the most recently bound line row, overwritten on every line bind.
     */
    private Integer[] xLabels;
    private String[] colorArray = {"#FFE082", "#7EDCB5", "#F1AEAF", "#94C7E8", "#CF76BB"};

    /**
     * Walks the list once and fills both range maps. A day string that is present but not an
     * integer makes Integer.valueOf throw out of the constructor.
     */
    public HealthGraphAdapter(Context context, List<Contentdatum> items) {
        mContext = context;
        contenttypedatas = items;
        Utility.d(TAG, "Size of content " + contenttypedatas.size());
        maxMinArray = new HashMap<>();
        maxMinLineArray = new HashMap<>();
        for (int i = 0; i < contenttypedatas.size(); i++) {
            // All four range strings must be non-null, not the literal "null", and non-blank, yet
            // only the two day values are stored.
            if (contenttypedatas.get(i).getMaxYinlist() != null && !contenttypedatas.get(i).getMaxYinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMaxYinlist().trim().length() > 0 && contenttypedatas.get(i).getMinYinlist() != null && !contenttypedatas.get(i).getMinYinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMinYinlist().trim().length() > 0 && contenttypedatas.get(i).getMaxdayinlist() != null && !contenttypedatas.get(i).getMaxdayinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMaxdayinlist().trim().length() > 0 && contenttypedatas.get(i).getMindayinlist() != null && !contenttypedatas.get(i).getMindayinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMindayinlist().trim().length() > 0) {
                maxHV = Integer.valueOf(contenttypedatas.get(i).getMaxdayinlist());
                minLV = Integer.valueOf(contenttypedatas.get(i).getMindayinlist());
                ArrayList<Integer> valiuearr = new ArrayList<>();
                valiuearr.add(minLV);
                valiuearr.add(maxHV);
                maxMinLineArray.put(i, valiuearr);
            }
            // Needs just the two day strings, so every position in maxMinLineArray is also in
            // maxMinArray.
            if (contenttypedatas.get(i).getMaxdayinlist() != null && !contenttypedatas.get(i).getMaxdayinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMaxdayinlist().trim().length() > 0 && contenttypedatas.get(i).getMindayinlist() != null && !contenttypedatas.get(i).getMindayinlist().equalsIgnoreCase("null") && contenttypedatas.get(i).getMindayinlist().trim().length() > 0) {
                maxHV = Integer.valueOf(contenttypedatas.get(i).getMaxdayinlist());
                minLV = Integer.valueOf(contenttypedatas.get(i).getMindayinlist());
                ArrayList<Integer> valueArr = new ArrayList<Integer>();
                valueArr.add(minLV);
                valueArr.add(maxHV);
                maxMinArray.put(i, valueArr);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        RecyclerView.ViewHolder viewHolder = null;
        Utility.d(TAG, "Size of content viewType " + viewType);
        Utility.d(TAG, "Graph Type on itemViewType onCreateViewHolder " + viewType);

        // View type 1 inflates the header layout around a nested bar list, and 2 inflates the
        // line-chart row.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.health_header, parent, false);
                viewHolder = new ViewHolderBar(view);
                break;

            case 2:
                view = inflater.inflate(R.layout.health_bar_row_line, parent, false);
                viewHolder = new ViewHolderLine(view);
                break;
            default:
                // Type -1 and any other value get an empty View, so such rows take up no content
                // and the bind switch skips them.
                viewHolder = new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Utility.d(TAG, "Size of content viewType holder.getItemViewType() " + holder.getItemViewType());
        Utility.d(TAG, "Size of content contenttypedatas " + contenttypedatas.size());

        switch (holder.getItemViewType()) {
            case 1:
                ViewHolderBar viewHolderBar = (ViewHolderBar) holder;
                // The bar list and its adapter are built when a holder is first bound or is bound
                // to another position. Later binds to the same position only refresh the adapter.
                if (viewHolderBar.getHealthBarAdapter() == null || viewHolderBar.boundPosition != position) {
                    // The old adapter is dropped before building. If the try below fails, the
                    // holder keeps a null adapter, and the next bind retries instead of refreshing
                    // stale data.
                    viewHolderBar.getRvBar().setAdapter(null);
                    viewHolderBar.setHealthBarAdapter(null);
                    try {
                        // Copies the value list so that appending the blank entry does not change
                        // the item's own list.
                        List<HealthValue> items = new ArrayList<>();
                        items.addAll(contenttypedatas.get(position).getValue());
                        HealthValue healthValue = new HealthValue();
                        // The extra empty HealthValue becomes the last nested row, and it also
                        // counts toward the step divisor below.
                        items.add(items.size(), healthValue);

                        ArrayList<String> xArrayLabels = new ArrayList<>();
                        ArrayList<Integer> xArray = new ArrayList<>();

                        // If this position lacks day values, get returns null and the call throws;
                        // the catch below logs it and the row stays empty.
                        int maxHv = Integer.valueOf(maxMinArray.get(position).get(maxMinArray.get(position).size() - 1));
                        int minLv = Integer.valueOf(maxMinArray.get(position).get(0));


                        Utility.d(TAG, "MAX " + maxHv + " minLv \n" + minLv);
                        int aDiffernce = maxHv - minLv;
                        // step between axis values, spread over at most 8 items
                        int bFactor = items.size() >= 8 ? 8 : items.size();
                        // Example: range 12 to 50 with 5 values plus the blank gives 6, so the
                        // step is 38 / 5 = 7 by integer division. With one item, the whole range
                        // is a single step.
                        if (bFactor > 1) {
                            bFactor = aDiffernce / (bFactor - 1);
                        } else {
                            bFactor = aDiffernce;
                        }

                        // bFactor is already whole, so cFactor equals it. A step of 0 (range
                        // smaller than the divisor) is raised to 1 so the tick loop below
                        // advances.
                        int cFactor = (int) Math.ceil(bFactor);
                        if (cFactor == 0) {
                            cFactor = 1;
                        }

                        // Integer division floors a non-negative minimum to a multiple of the
                        // step, so min 12 with step 7 gives 7. The ceil sees an int and changes
                        // nothing.
                        int Gl = (int) Math.ceil(minLv / cFactor) * cFactor;

                        // When the minimum sits exactly on a tick, the axis starts one step lower
                        // but never below 0. Example: min 10, step 10 gives 0.
                        if (Gl == minLv) {
                            Gl = Gl - cFactor;

                            if (Gl <= 0) {
                                Gl = 0;
                            }
                        }

                        xArrayLabels.add(contenttypedatas.get(position).getUnit() + " " + Gl);
                        xArray.add(Gl);


                        int incremnt = 0;
                        int xValue;
                        // The do-while adds at least one tick after Gl and stops at the first tick
                        // above maxHv. Example: 7, 14, 21, 28, 35, 42, 49, 56.
                        do {
                            incremnt = incremnt + 1;
                            xValue = Gl + (incremnt * cFactor);
                            xArrayLabels.add(contenttypedatas.get(position).getUnit() + " " + xValue);

                            Utility.d(TAG, "MAX of Gl" + maxHv + " minLv \n" + minLv + "increamnet value " + incremnt + " (Gl+(incremnt*cFactor) " + xValue);

                            xArray.add(xValue);


                        } while (xValue <= maxHv);


                        // xArray always has at least two ticks here, so xMultiplyFactor equals the
                        // step. The check asks whether the tick before the last equals maxHv.
                        if (xArray.size() > 0) {
                            int index0 = xArray.get(0);
                            int index1 = 0;

                            if (xArray.size() > 1) {
                                index1 = xArray.get(1);
                            } else {
                                index1 = xArray.get(0);
                            }

                            int xMultiplyFactor = index1 - index0;

                            if (xMultiplyFactor == 0) {
                                xMultiplyFactor = 1;
                            }

                            int valueGet = xValue - xMultiplyFactor;
                            Utility.d(TAG, "MAX of Gl index" + maxHv + " index 0 value " + index0 + " index1 " + index1 + " xMultiplyFactor" + xMultiplyFactor + "valueGet " + valueGet + " maxHv " + maxHv);
                            // Example: ticks 0 to 50 with max 40 and step 10. Since 50 - 10 equals
                            // 40, the overshooting 50 and its label are dropped and the axis ends
                            // exactly at the maximum.
                            if (valueGet == maxHv) {
                                xArray.remove(xArray.size() - 1);
                                // xValue must follow the trim because it is passed on as the top
                                // of the axis.
                                xValue = xArray.get(xArray.size() - 1);
                                xArrayLabels.remove(xArrayLabels.size() - 1);
                            }
                        }

                        Utility.d(TAG, "MAX of Gl xArray size " + xArray.size() + "xArray " + xArrayLabels.size());


                        Utility.d(TAG, "Health size " + items.size());

                        // The nested adapter gets the rows, the unit, the tick labels, the data
                        // range, and the axis bottom Gl and top xValue.
                        HealthBarAdapter healthBarAdapter = new HealthBarAdapter(mContext, items, contenttypedatas.get(position).getUnit(), xArrayLabels, maxHv, minLv, xValue, Gl);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        viewHolderBar.getRvBar().setItemAnimator(new DefaultItemAnimator());
                        viewHolderBar.getRvBar().setLayoutManager(linearLayoutManager);
                        // With nested scrolling off, the inner list does not scroll on its own
                        // inside the outer list.
                        viewHolderBar.getRvBar().setNestedScrollingEnabled(false);
                        viewHolderBar.getRvBar().setAdapter(healthBarAdapter);

                        viewHolderBar.setHealthBarAdapter(healthBarAdapter);
                        // Recording the position lets a later bind of the same position skip the
                        // rebuild.
                        viewHolderBar.boundPosition = position;
                    } catch (Exception e) {
                        e.printStackTrace();
                        Utility.d(TAG, "Cannot Ex " + e.getMessage());
                    }
                } else {
                    // Same holder and same position, so only a redraw of the existing nested list
                    // is needed.
                    viewHolderBar.getHealthBarAdapter().notifyDataSetChanged();
                }
                // The title is set only when it is non-blank. Otherwise the header is cleared.
                if (contenttypedatas.get(position).getTitle() != null && contenttypedatas.get(position).getTitle().trim().length() > 0) {
                    viewHolderBar.getTxtHeader().setText(contenttypedatas.get(position).getTitle());
                } else {
                    viewHolderBar.getTxtHeader().setText("");
                }

                break;
            case 2:
                // The whole line bind sits in one try, so a parse failure leaves the texts set but
                // the chart without data.
                try {
                    ViewHolderLine holderLine = (ViewHolderLine) holder;
                    holderLine.getTxtHealthheader().setText(contenttypedatas.get(position).getTitle());
                    holderLine.getTextLeft().setTextColor(ContextCompat.getColor(mContext, R.color.colorLine));
                    // The font asset is loaded again on every bind; style 0 is Typeface.NORMAL.
                    Typeface Medium = Typeface.createFromAsset(mContext.getAssets(), "font/Roboto-Light.ttf");
                    holderLine.getTextLeft().setTypeface(Medium, 0);
                    holderLine.getTextLeft().setText(contenttypedatas.get(position).getYaxis_title());
                    // Example: unit "min" gives the label "Time(min)".
                    String unitLine =  "Time(" + contenttypedatas.get(position).getUnit() + ")";
                    holderLine.getUnitText().setText(unitLine);

                    // Clearing first keeps a recycled holder from showing the previous row's chart
                    // when this row has no range or fails later.
                    holderLine.getLineChart().clear();
                    if (maxMinLineArray != null && maxMinLineArray.size() > 0) {
                        // Drawn only when all four range strings were valid for this position.
                        if (maxMinLineArray.get(position) != null && maxMinLineArray.get(position).size() > 0) {

                            ArrayList<Integer> xArrayLabels = new ArrayList<>();
                            ArrayList<Integer> xArray = new ArrayList<>();

                            int maxHv = Integer.valueOf(maxMinLineArray.get(position).get(maxMinLineArray.get(position).size() - 1));
                            int minLv = Integer.valueOf(maxMinLineArray.get(position).get(0));


                            int aDiffernce = maxHv - minLv;
                            // The divisor uses the raw value count with no blank row appended. An
                            // empty list gives 0, so the whole range becomes one step.
                            int bFactor = contenttypedatas.get(position).getValue().size() >= 8 ? 8 : contenttypedatas.get(position).getValue().size();
                            if (bFactor > 1) {
                                bFactor = aDiffernce / (bFactor - 1);
                            } else {
                                bFactor = aDiffernce;
                            }
                            int cFactor = (int) Math.ceil(bFactor);

                            if (cFactor == 0) {
                                cFactor = 1;
                            }

                            // Same tick origin as the bar rows: floor the minimum to a multiple of
                            // the step and step back once if it lands on a tick, never going below
                            // 0.
                            int Gl = (int) Math.ceil(minLv / cFactor) * cFactor;
                            Utility.d(TAG, "MAX of Line" + maxHv + " minLv of line \n" + minLv + " aDiffernce " + aDiffernce + "\n bFactor " + bFactor + "\n cFactor " + cFactor + " Gl First " + Gl);
                            if (Gl == minLv) {
                                Gl = Gl - cFactor;

                                if (Gl > 0) {
                                    Utility.d(TAG, " Gl after inside " + Gl);
                                } else {
                                    Utility.d(TAG, " Gl after inside when " + 0);

                                    Gl = 0;
                                }
                            }

                            Utility.d(TAG, " Gl after " + Gl);
                            xArrayLabels.add(Gl);
                            xArray.add(Gl);


                            int incremnt = 0;
                            int xValue;
                            // Builds the same tick series as the bar rows but keeps plain
                            // integers, ending at the first tick above the maximum.
                            do {
                                incremnt = incremnt + 1;
                                xValue = Gl + (incremnt * cFactor);
                                Utility.d(TAG, "MAX of Line glValu" + xValue);
                                xArrayLabels.add(xValue);
                                Utility.d(TAG, "increamnet value " + incremnt + " (Gl+(incremnt*cFactor) " + xValue);

                                xArray.add(xValue);


                            } while (xValue <= maxHv);


                            if (xArray.size() > 0) {
                                int index0 = xArray.get(0);
                                int index1 = 0;

                                if (xArray.size() > 1) {
                                    index1 = xArray.get(1);
                                } else {
                                    index1 = xArray.get(0);
                                }

                                int xMultiplyFactor = index1 - index0;

                                if (xMultiplyFactor == 0) {
                                    xMultiplyFactor = 1;
                                }

                                int valueGet = xValue - xMultiplyFactor;
                                // When the overshoot is dropped, maxHv is reset to the new last
                                // tick, which equals its old value.
                                if (valueGet == maxHv) {
                                    xArray.remove(xArray.size() - 1);
                                    maxHv = Integer.valueOf(xArray.get(xArray.size() - 1));
                                    xArrayLabels.remove(xArrayLabels.size() - 1);
                                }
                            }


                            ArrayList<Entry> yValues = new ArrayList<>();
                            HashMap<Entry, HealthValue> hashMap = new HashMap<>();
                            // Each point takes x from unitvalue and y from values. A non-numeric
                            // string makes Float.valueOf throw before setData, leaving the chart
                            // empty.
                            for (int k = 0; k < contenttypedatas.get(position).getValue().size(); k++) {
                                Entry enteries = new Entry(Float.valueOf(contenttypedatas.get(position).getValue().get(k).getUnitvalue()), Float.valueOf(contenttypedatas.get(position).getValue().get(k).getValues()));
                                // The source HealthValue rides on the entry as its data object.
                                enteries.setData(contenttypedatas.get(position).getValue().get(k));
                                hashMap.put(enteries, contenttypedatas.get(position).getValue().get(k));
                                Utility.d(TAG, "Enteries " + enteries.toString());
                                yValues.add(enteries);
                            }

                            List<HealthValue> items = new ArrayList<>();
                            HealthValue healthValue = new HealthValue();

                            Utility.d(TAG, "Health size adding header" + items.size());

                            // The ticks are copied into the shared xLabels field as a boxed array.
                            xLabels = new Integer[xArrayLabels.size()];
                            xLabels = xArrayLabels.toArray(xLabels);

                            holderLine.getLineChart().getDescription().setEnabled(false);

                            // Touch input is off for this chart.
                            holderLine.getLineChart().setTouchEnabled(false);

                            holderLine.getLineChart().setDragEnabled(false);
                            holderLine.getLineChart().setScaleEnabled(false);
                            holderLine.getLineChart().setScaleXEnabled(true);
                            holderLine.getLineChart().setPinchZoom(true);


                            YAxis leftAxis = holderLine.mChart.getAxisLeft();
                            // A recycled chart may carry limit lines from another row, so they are
                            // removed before configuring.
                            leftAxis.removeAllLimitLines(); // reset all limit lines
                            leftAxis.setAxisLineWidth(2f);
                            leftAxis.setAxisLineColor(ContextCompat.getColor(mContext,R.color.coloraxis));
                            leftAxis.setEnabled(true);
                            leftAxis.setDrawAxisLine(true);


                            XAxis xAxis = holderLine.mChart.getXAxis();

                            xAxis.setEnabled(true);
                            xAxis.setAvoidFirstLastClipping(false);
                            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                            xAxis.setAxisLineWidth(2f);
                            // The x-axis spans exactly the first to last tick, with one fewer
                            // label than ticks. Example: ticks 0 to 40 in steps of 10 give 5 ticks
                            // and a label count of 4.
                            xAxis.setAxisMinimum(xArray.get(0));
                            xAxis.setAxisMaximum(xArray.get(xArray.size()-1));
                            holderLine.getLineChart().getXAxis().setDrawGridLines(false);
                            xAxis.setAxisLineColor(ContextCompat.getColor(mContext,R.color.coloraxis));

                            Utility.d(TAG, "GL ARRAY MIN " + xArray.get(0) + "\n MAX" + xArray.get(xArray.size() - 1) + " Size " + xArray.size());
                            xAxis.setDrawLabels(true);
                            xAxis.setLabelCount(xArray.size()-1);

                            holderLine.getLineChart().getXAxis().setEnabled(true);
                            holderLine.getLineChart().getAxisLeft().setDrawGridLines(false);
                            // Only the left axis is shown, drawn without grid lines.
                            holderLine.getLineChart().getAxisRight().setEnabled(false);
                            holderLine.getLineChart().getAxisLeft().setEnabled(true);
                            // One data set draws a 4-wide line with no point circles, no highlight
                            // crosshair lines, no value text and no legend.
                            LineDataSet newSet = new LineDataSet(yValues, "DataSet 1"); // add entries to dataset
                            newSet.setDrawCircles(false);
                            newSet.setDrawIcons(false);

                            newSet.setColor(ContextCompat.getColor(mContext, R.color.colorLine));

                            newSet.setLineWidth(4f);
                            newSet.setDrawCircleHole(false);


                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            newSet.setDrawHorizontalHighlightIndicator(false);
                            newSet.setDrawVerticalHighlightIndicator(false);
                            dataSets.add(newSet);
                            LineData data = new LineData(dataSets);
                            newSet.setDrawHighlightIndicators(false);
                            holderLine.getLineChart().setHighlightPerDragEnabled(true);

                            Legend l = holderLine.getLineChart().getLegend();
                            l.setEnabled(false);
                            data.setDrawValues(false);
                            // The left axis has no fixed bounds, so its min and max are read only
                            // after setData has let the chart compute them from the points.
                            holderLine.getLineChart().setData(data);


                            Utility.d(TAG, "Y Axis Midele " + leftAxis.getAxisMinimum() +" minimum "+leftAxis.getAxisMaximum());

                            // Midpoint of the left axis range. Example: 20 to 80 gives 50, which
                            // is handed to the marker view.
                            float mid = (leftAxis.getAxisMaximum() + leftAxis.getAxisMinimum()) / 2;
                            CustomMarkerView mv = new CustomMarkerView(mContext, R.layout.custom_marker_view_layout,mid);
                            mv.setChartView(holderLine.getLineChart());
                            holderLine.getLineChart().setMarker(mv);
                            holderLine.getLineChart().notifyDataSetChanged();

                            // Every entry is turned into a highlight at once. With touch disabled,
                            // this is how the marker view is attached to points.
                            Highlight [] highlights = getHilights(data).toArray(new Highlight[0]);

                            for(int i =0;i<newSet.getEntryCount();i++){
                                Entry e = newSet.getEntryForIndex(i);
                                float y = e.getX();
                            }

                            // The highlights are applied, highlighting is enabled on the data, and
                            // the chart is told to recompute.
                            holderLine.getLineChart().highlightValues(highlights);
                            holderLine.getLineChart().getData().setHighlightEnabled(true);
                            holderLine.getLineChart().notifyDataSetChanged();

                            //setting up scrolling
                            holderLine.getLineChart().setHorizontalScrollBarEnabled(true);
                          // Keeps at least 5 x units in view at a time.
                          holderLine.getLineChart().setVisibleXRangeMinimum(5f);
                            // Keeps the bound data on the holder.
                            holderLine.setData(data);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Graph type "1" maps to the bar header row and "2" to the line chart row. Anything else,
     * including null, maps to -1, for which onCreateViewHolder returns an empty holder that
     * nothing is bound to.
     */
    @Override
    public int getItemViewType(int position) {
        // A graph type that matches neither "1" nor "2", including null, yields -1.
        Utility.d(TAG, "Graph Type on itemViewType " + contenttypedatas.get(position).getGraphtype());
        if (contenttypedatas.get(position).getGraphtype() != null && contenttypedatas.get(position).getGraphtype().equalsIgnoreCase("1")) {
            return 1;
        } else if (contenttypedatas.get(position).getGraphtype() != null && contenttypedatas.get(position).getGraphtype().equalsIgnoreCase("2")) {
            return 2;
        } else {
            return -1;
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return contenttypedatas != null ? contenttypedatas.size() : 0;
    }


    /**
     * Holds the views of one line-chart row plus the LineData last bound to it.
     */
    public class ViewHolderLine extends RecyclerView.ViewHolder {
        LineChart mChart;
        TextView txtHealthheader;
        VerticalTextView textLeft;
        TextView unitText;
        /**
         * Set only after a successful line bind; it stays null for rows that were cleared or
         * failed.
         */
        private LineData data;

        public ViewHolderLine(View itemView) {
            super(itemView);
            mChart = itemView.findViewById(R.id.linegraph);
            txtHealthheader = itemView.findViewById(R.id.txtHealthheader);
            textLeft = itemView.findViewById(R.id.textLeft);
            unitText = itemView.findViewById(R.id.unitText);

        }

        public LineData getData() {
            return data;
        }

        public void setData(LineData data) {
            this.data = data;
        }

        public LineChart getLineChart() {
            return mChart;
        }

        public void setLineChart(LineChart mChart) {
            this.mChart = mChart;
        }

        public TextView getTxtHealthheader() {
            return txtHealthheader;
        }

        public void setTxtHealthheader(TextView txtHealthheader) {
            this.txtHealthheader = txtHealthheader;
        }

        public VerticalTextView getTextLeft() {
            return textLeft;
        }

        public void setTextLeft(VerticalTextView textLeft) {
            this.textLeft = textLeft;
        }

        public TextView getUnitText() {
            return unitText;
        }

        public void setUnitText(TextView unitText) {
            this.unitText = unitText;
        }
    }

    /**
     * Holds the header text, the nested bar list and its cached adapter for one bar row.
     */
    public class ViewHolderBar extends RecyclerView.ViewHolder {

        TextView txtHeader;
        RecyclerView rvBar;
        HorizontalScrollView hlScroll;
        private HealthBarAdapter healthBarAdapter;
        /**
         * Starts at NO_POSITION, so the first bind of a new holder always builds a nested adapter.
         */
        int boundPosition = RecyclerView.NO_POSITION;

        public ViewHolderBar(View itemView) {
            super(itemView);
            txtHeader = itemView.findViewById(R.id.txtHealthheader);
            rvBar = itemView.findViewById(R.id.rvBar);
            hlScroll = itemView.findViewById(R.id.hlScroll);
        }

        public HealthBarAdapter getHealthBarAdapter() {
            return healthBarAdapter;
        }

        public void setHealthBarAdapter(HealthBarAdapter healthBarAdapter) {
            this.healthBarAdapter = healthBarAdapter;
        }

        public TextView getTxtHeader() {
            return txtHeader;
        }

        public void setTxtHeader(TextView txtHeader) {
            this.txtHeader = txtHeader;
        }

        public RecyclerView getRvBar() {
            return rvBar;
        }

        public void setRvBar(RecyclerView rvBar) {
            this.rvBar = rvBar;
        }

        public HorizontalScrollView getHlScroll() {
            return hlScroll;
        }

        public void setHlScroll(HorizontalScrollView hlScroll) {
            this.hlScroll = hlScroll;
        }
    }

    /**
     * Builds one Highlight per entry of the first data set, in entry order. An empty set yields an
     * empty list.
     */
    private ArrayList<Highlight> getHilights(LineData data) {
        LineDataSet newSet = (LineDataSet) data.getDataSetByIndex(0);
        ArrayList<Highlight> highlights = new ArrayList<Highlight>();
        Utility.d(TAG,"Value of dataset newSet.getEntryCount()"+newSet.getEntryCount());

        for (int i = 0; i < newSet.getEntryCount(); i++) {
            final Entry e = newSet.getEntryForIndex(i);
            Utility.d(TAG,"Value of dataset "+i+" Y "+e.toString());
            // Data set index 0 matches the single data set built in the line bind.
            Highlight h = new Highlight(e.getX(), e.getY(),0);
            highlights.add(h);
        }
        Utility.d(TAG,"Value ofhighlights "+highlights.size());
        return highlights;
    }
}
