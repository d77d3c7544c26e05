package test;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Full-screen activity whose only content is a ParticleView. Each touch (finger down) toggles
 * between starting and stopping the particles.
 */
public class ActivityMain extends Activity{


    ParticleView particleView;
    boolean running=true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or the no-title feature cannot be
        // applied.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        particleView=new ParticleView(this);
        setContentView(particleView);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return true;
        }

        // running starts true, so the first touch starts the particles and the next one
        // stops them.
        if (running){
            particleView.start();
            running=!running;
        }else {
            particleView.stop();
            running=!running;
        }

        return true;
    }


}
