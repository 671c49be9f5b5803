/*
 * Animates a route drawn as a list of Mapbox polylines, one segment at a time, and loops until
 * cancelled. animateRoute stores the map, its projection and the segments, then setAnimation draws
 * a thin foreground line over one segment. When that animation ends, the code moves on to the next
 * segment; after the last segment, colorAnimation steps through the foreground lines one by one.
 * When the last color step ends, all foreground lines are removed, the segments are reset to dark
 * blue and the sequence restarts at the first segment. The index i, the lists and the projection
 * live on one shared instance, so every caller drives the same animation state.
 */
package com.valsator.supplier.constant;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.Log;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.valsator.supplier.utils.Utility;
import com.mapbox.mapboxsdk.annotations.Polyline;
import com.mapbox.mapboxsdk.annotations.PolylineOptions;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;

import java.util.ArrayList;
import java.util.List;

public class MapAnimator {

    private static final String TAG = "MapAnimator";
    private static MapAnimator mapAnimator;

    static final int LBLUE = Color.parseColor("#42A5F5");
    static final int DBLUE = Color.parseColor("#0D47A1");
    private ValueAnimator percentageCompletion, alphaAnimator, colorAnimation;

    private MapboxMap googleMap;
    /**
     * Every animator started here is kept so that cancelAnimation and the restart step can stop
     * all of them.
     */
    private List<Animator> valueAnimatorArrayList = new ArrayList<>();
    private List<Animator> colorAnimatorArraylist = new ArrayList<>();
    private ArrayList<Polyline> backgroundPolyLinePolylineArrayList = new ArrayList<>();
    private ArrayList<Polyline> fogrPolylineArrayList = new ArrayList<>();
    /**
     * Index into both the segment list and the foreground list; the two callback chains read it
     * and advance it in turn.
     */
    private int i;
    Projection proj;
    int counter = 0, count = 0;

    private MapAnimator() {
    }

    /**
     * Lazily creates the shared instance.
     *
     * @return mapAnimator object
     */
    public static MapAnimator getInstance() {
        if (mapAnimator == null) {
            mapAnimator = new MapAnimator();
        }
        return mapAnimator;
    }

    /*@param googleMap map on which the route is animated
    @param polyLineArrayList route segments to animate, starting with the first one*/
    public void animateRoute(MapboxMap googleMap, ArrayList<Polyline> polyLineArrayList) {
        this.googleMap = googleMap;
        // The projection is read once here and reused for every segment, so screen distances
        // reflect the camera as it was when animateRoute was called.
        proj = this.googleMap.getProjection();
        this.backgroundPolyLinePolylineArrayList = polyLineArrayList;
        i = 0;
        // An empty list makes get(0) throw IndexOutOfBoundsException.
        setAnimation(backgroundPolyLinePolylineArrayList.get(i));
    }

    public void cancelAnimation() {
        Utility.d(TAG, "Cancel anima ");
        // Listeners are removed before end(), because end() fires onAnimationEnd, which would
        // otherwise start the next segment or color step.
        for (Animator anim : valueAnimatorArrayList) {
            anim.removeAllListeners();
            anim.end();
            anim.cancel();
        }
        for (Animator anim : colorAnimatorArraylist) {
            anim.removeAllListeners();
            anim.end();
            anim.cancel();
        }
        for (Polyline polyline : fogrPolylineArrayList) {
            polyline.remove();
        }
        // Only the foreground lines are removed; the background segments stay on the map.
        fogrPolylineArrayList.clear();
    }

    /**
     * Draws a foreground polyline along the given segment, with a duration derived
     * from the on-screen distance between its first and last point.
     *
     * @param polyLineAnimation route segment to animate
     */

    public void setAnimation(final Polyline polyLineAnimation) {
        counter++;
        Utility.d(TAG, "set animation " + i);

        // Segments reset to dark blue at the end of a loop are switched back to light blue before
        // they are animated again.
        if (polyLineAnimation.getColor() == DBLUE) {
            polyLineAnimation.setColor(LBLUE);
        }
        // The segment needs at least one point, or get(0) throws.
        PointF origin = proj.toScreenLocation(polyLineAnimation.getPoints().get(0));
        PointF destination = proj.toScreenLocation(polyLineAnimation.getPoints().get(polyLineAnimation.getPoints().size() - 1));
        final double dis = Math.sqrt(Math.pow((origin.x - destination.x), 2) + Math.pow((origin.y - destination.y), 2));
        // Duration is 50 ms for each whole 20 pixels of straight-line screen distance. For
        // example, 130 px gives (int)6.5 = 6, times 50 = 300 ms; under 20 px the duration is 0 and
        // the animation ends almost at once.
        int distance = (int) (dis / 20) * 50;
        PolylineOptions polylineOptions = new PolylineOptions()
                .add(polyLineAnimation.getPoints().get(0))
                .color(DBLUE)
                .width(2);
        // The foreground line starts with only the segment's first point and gets its other points
        // from the update listener.
        Polyline polylineForeground = googleMap.addPolyline(polylineOptions);
        percentageCompletion = ValueAnimator.ofInt(0, 100);
        percentageCompletion.setDuration(distance);
        percentageCompletion.setInterpolator(new LinearInterpolator());
        percentageCompletion.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                List<LatLng> points = new ArrayList<>(polyLineAnimation.getPoints());
                int percentageValue = (Integer) animation.getAnimatedValue();
                int alphaValue = 255 * percentageValue / 100;
                String strColor = null;
                if (alphaValue > 15) {
                    strColor = "#" + Integer.toHexString(alphaValue).toUpperCase();
                } else {
                    strColor = "#0" + Integer.toHexString(alphaValue).toUpperCase();
                }
                // Number of leading points to drop: with 10 points at 40 percent, 4 are removed
                // and the foreground shows the last 6; at 100 percent it is empty.
                int pointSegment = (int) (points.size() * (percentageValue / (float) 100));
                // The cleared sublist belongs to a copy of the list that getPoints returned.
                points.subList(0, pointSegment).clear();
                polylineForeground.setPoints(points);
                strColor += "42A5F5";
            }
        });
        percentageCompletion.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                polylineForeground.setColor(LBLUE);
                // At the end the foreground gets the full point list in light blue, whatever the
                // last update left.
                polylineForeground.setPoints(polyLineAnimation.getPoints());
                // After the last segment the index is reset and the color chain starts with the
                // first foreground line, which matches segment 0 because foreground lines are
                // added in the same order.
                if (i == backgroundPolyLinePolylineArrayList.size() - 1) {
                    i = 0;
                    colorAnimation(fogrPolylineArrayList.get(i));
                } else {
                    i++;
                    Log.i("-- ==>", "======   ======   ======   ======");
                    Log.i("--  SET ANIM==>", "Which INDEXXX==>  " + i + "   COUNTER ==> " + counter);
                    Log.i("-- ==>", "======   ======   ======   ======");
                    setAnimation(backgroundPolyLinePolylineArrayList.get(i));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimatorArrayList.add(percentageCompletion);
        fogrPolylineArrayList.add(polylineForeground);
        percentageCompletion.start();
        Utility.d(TAG, "Value Animator size " + valueAnimatorArrayList.size() + "Color Animator "+ colorAnimatorArraylist.size());
    }

    /**
     * Fades the polyline color from light blue to dark blue.
     * @param colorPolyLine foreground polyline to recolor
     * When the animation ends it continues with the next foreground polyline; after the
     * last one the foreground polylines are removed and the route animation restarts.
     */
    private void colorAnimation(final Polyline colorPolyLine) {
        count++;
        // Each step fades one foreground line from light to dark blue over 10 ms on an
        // accelerating curve.
        colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), LBLUE, DBLUE);
        colorAnimation.setInterpolator(new AccelerateInterpolator());
        colorAnimation.setDuration(10);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                colorPolyLine.setColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                // After the last foreground line, the pass is torn down and restarted; otherwise
                // the index moves on to the next line.
                if (i == fogrPolylineArrayList.size()-1) {
                    i = 0;
                    for (Polyline polyline : fogrPolylineArrayList){
                        polyline.remove();
                    }

                    for (Polyline polyline : backgroundPolyLinePolylineArrayList){
                        polyline.setColor(DBLUE);
                    }
                    // Cleared before the restart so that the next pass appends its foreground
                    // lines from index 0 again.
                    fogrPolylineArrayList.clear();
                    for (Animator anim : valueAnimatorArrayList) {
                        // Listeners come off before end() so that stopping old animators does not
                        // re-enter these chains.
                        anim.removeAllListeners();
                        anim.end();
                        anim.cancel();
                    }
                    for (Animator anim : colorAnimatorArraylist) {
                        anim.removeAllListeners();
                        anim.end();
                        anim.cancel();
                    }
                    // Starts the next pass, so the route keeps animating in a loop until
                    // cancelAnimation is called.
                    setAnimation(backgroundPolyLinePolylineArrayList.get(i));
                } else {
                    i++;
                    Log.i("-- ==>", "======   ======   ======   ======");
                    Log.i("--  COLOR ANIM==>", "Which INDEXXX==>  " + i + "   COUNT ==> " + count);
                    Log.i("-- ==>", "======   ======   ======   ======");
                    colorAnimation(fogrPolylineArrayList.get(i));
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }
        });
        colorAnimatorArraylist.add(colorAnimation);
        colorAnimation.start();
    }
}
