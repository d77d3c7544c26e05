/*
 * Activity for trying out custom views: it inflates a layout with four WaterViewPb views, gives
 * each a mode and a starting progress, and attaches to each its own click listener holding the
 * activity. It also acts as the ActionFragment.ActionListener, where only a classify selection
 * reacts, with a toast. The inner BubbleView2 animates itself: its timer fires a BubbleTimerTask
 * every 30 ms, and its onDraw paints the dots held in its ParticleList. Two helpers query the
 * package manager, one for activities matching an intent and one for whether the usage-stats app
 * op is allowed.
 */
package test;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obretra.android.R;
import com.cytetor.android.fragment.ActionFragment;
import com.cytetor.android.fragment.FragmentTimeRecordClassify;
import com.cytetor.android.fragment.FragmentTimeRecordGetTime;
import com.github.mikephil.charting.charts.TimeWaveCircleView;
import com.github.mikephil.charting2.charts.PieChart;
import com.widget.WaterViewPb;

import java.util.ArrayList;
import java.util.Timer;

public class LayerTest extends Activity implements ActionFragment.ActionListener{
    PieChart pieChart;
    ListView recordList;
    ListView timeList;
    ViewFlipper viewFlipper;
    private static final String TAG="LayerTest";


    class BubbleView2 extends View {
        Bitmap buffer;
        private int particleCount = 15;
        private int size;
        private ArrayList<Particle> particles;
        private Sprite particleSystem;
        Paint linePaint=new Paint();
        ParticleList motion=new ParticleList();
        private Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Timer timer;

        public BubbleView2(Context context) {
            super(context);
            // The top byte of the color is alpha, so the dots are drawn partly transparent.
            dotPaint.setColor(0x4F1E90FF);
            // A daemon timer thread does not keep the process alive. The task starts at once and
            // repeats every 30 ms on that thread, not the UI thread, until stop cancels the timer,
            // after which this timer cannot be scheduled again.
            timer=new Timer("timer", true);
            timer.schedule(new BubbleTimerTask(this, LayerTest.this), 0L, 30L);

        }


        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // A new ARGB_4444 bitmap matching the view size is made on each size change, replacing
            // the previous one.
            buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
        }

        private void initParticles(int particleCount) {
            particles = new ArrayList<Particle>(particleCount);

        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            canvas.save();
            // Each dot is drawn as a 20x20 circle whose top-left corner is at the dot's x and y.
            for (int i=0;i<motion.particles.size();i++){
                Dot particle=motion.particles.get(i);
                int x=particle.x;
                int y=particle.y;
                canvas.drawOval(new RectF(x, y, x+20, y+20), dotPaint);
            }
            canvas.restore();

        }

        public void stop(){
            timer.cancel();
        }


        private class Particle {
            int posX;
            int posY;
            Sprite sprite;
            float speed;

            Particle(int px, int py, int radius) {
                posX = px;
                posY = py;
                sprite = new Sprite(radius);
            }
        }
    }

    float speed=0.1f;
    int mode=1;
    WaterViewPb firstWaterView;
    WaterViewPb secondWaterView;
    WaterViewPb thirdWaterView;
    WaterViewPb fourthWaterView;
    ParticleView particleView;
    TimeWaveCircleView waveCircleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layer_test);

        // The layout must contain all four ids as WaterViewPb views; a missing id yields null and
        // the setMode calls below throw.
        firstWaterView = (WaterViewPb) findViewById(R.id.pro);
        secondWaterView= (WaterViewPb) findViewById(R.id.pro0);
        thirdWaterView= (WaterViewPb) findViewById(R.id.pro1);
        fourthWaterView= (WaterViewPb) findViewById(R.id.pro2);


        // The four views cover both modes at both ends of the 0..100 range: normal at 0 and 100,
        // then reverse at 0 and 100.
        firstWaterView.setMode(WaterViewPb.MODE_NORMAL);
        firstWaterView.setMax(100);
        firstWaterView.setProgress(0);
        secondWaterView.setMode(WaterViewPb.MODE_NORMAL);
        secondWaterView.setMax(100);
        secondWaterView.setProgress(100);
        thirdWaterView.setMode(WaterViewPb.MODE_REVERSE);
        thirdWaterView.setMax(100);
        thirdWaterView.setProgress(0);
        fourthWaterView.setMode(WaterViewPb.MODE_REVERSE);
        fourthWaterView.setMax(100);
        fourthWaterView.setProgress(100);

        firstWaterView.setOnClickListener(new FirstWaterClickListener(this));
        secondWaterView.setOnClickListener(new SecondWaterClickListener(this));
        thirdWaterView.setOnClickListener(new ThirdWaterClickListener(this));
        fourthWaterView.setOnClickListener(new FourthWaterClickListener(this));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void waga(View view){
        Intent intent=new Intent("miui.intent.action.OP_AUTO_START");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // MATCH_DEFAULT_ONLY limits the query to activities that declare the DEFAULT category,
        // matching the category added above.
        getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private boolean hasUsageStatsPermission(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // The app's own uid and package name are needed because app ops are checked per uid
            // and package.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),0);
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // Only MODE_ALLOWED counts as granted; a default or ignored mode gives false, as does
            // a failed package lookup. This local mode hides the field of the same name.
            int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                    applicationInfo.uid, applicationInfo.packageName);
            return (mode == AppOpsManager.MODE_ALLOWED);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    @Override
    public void onClassifySelected(FragmentTimeRecordClassify.TypeEntry entry) {
        // labelResId is passed as a string resource id, so Toast looks up the text itself.
        Toast.makeText(this, entry.labelResId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onItemsSelected(String[] items) {

    }

    @Override
    public void onTimeSelected(FragmentTimeRecordGetTime.TimeSetting setting) {

    }

    @Override
    public void onTitleChanged(CharSequence title) {

    }
}
