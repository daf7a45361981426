/*
 * Shows the end-of-run score panel. The constructor compares the run's score, read from the
 * scene's score display, with the stored top score and picks one of two layouts. When the run
 * beats the stored value, update advances a harmonic wave and present draws a pulsing "NEW
 * HIGHSCORE" banner with the score. Otherwise present draws the stored top score, a "SCORE" label
 * and the run's score. Both layouts place text relative to the GUI camera and scale it from the
 * scene's screen size.
 */
package com.lorbetro.games.meatjump.gameobjects;

import com.lorbetro.games.framework.Presenter;
import com.lorbetro.games.framework.gameobject.GUIGameObject;
import com.lorbetro.games.framework.interfaces.Input;
import com.lorbetro.games.framework.math.FunctionArmonicWave;
import com.lorbetro.games.framework.singletons.Assets;
import com.lorbetro.games.framework.singletons.Settings;
import com.lorbetro.games.meatjump.MainActivity;
import com.lorbetro.games.meatjump.SceneGame;

import java.util.List;

public class GUIHighscore extends GUIGameObject {

    private final SceneGame scene;

    private int topScore;
    private int score;

    private FunctionArmonicWave function;
    /**
     * Set only in the constructor, so the chosen layout stays fixed for this object's life.
     */
    private boolean isNewHighscore = false;


    public GUIHighscore(SceneGame scene) {
        this.scene = scene;

        topScore = Settings.loadInteger("key_score", 0);
        score = (int) scene.guiScore.getScore();

        function = new FunctionArmonicWave(0.5f);

        // The comparison is strict, so equalling the stored top score keeps the plain layout. Only
        // a beaten score is passed to MainActivity.updateScore.
        if (this.score > this.topScore) {
            isNewHighscore = true;
            MainActivity.updateScore(this.score);
        }
    }

    @Override
    public void update(float deltaTime, List<Input.TouchEvent> touchEvents) {
        // The wave advances only for the pulsing layout, because the plain layout never reads it.
        if (isNewHighscore)
            function.update(deltaTime);
        super.update(deltaTime, touchEvents);
    }


    @Override
    public void present(Presenter presenter) {
        if (isNewHighscore) {
            String newHighscore = "NEW HIGHSCORE";
            String stringNumber = "" + score;

            // Centering divides the string length as an integer, so "NEW HIGHSCORE" (13
            // characters) shifts left by 6 sizes, not 6.5.
            float sizeSmall = (scene.screenWidth) / 16f;
            float sizeBig = (scene.screenWidth) / 8f;

            // Text size pulses with the harmonic wave
            Assets.basicFont.drawText(presenter, newHighscore, (sizeSmall * (1f + 0.2f * function.getValue())),
                    scene.guiCam.position.x - newHighscore.length() / 2 * sizeSmall * (1f + 0.2f * function.getValue()),
                    scene.guiCam.position.y + (scene.screenHeight) / 4f);

            Assets.basicFont.drawText(presenter, stringNumber, (sizeBig * (1f + 0.2f * function.getValue())),
                    scene.guiCam.position.x - stringNumber.length() / 2 * sizeBig * (1f + 0.2f * function.getValue()),
                    scene.guiCam.position.y + (scene.screenHeight) / 8f);

        }
        else {
            // The plain layout uses fixed sizes of one 32nd, one 8th and one 16th of the screen
            // width, stacked from 3/8 down to 1/8 of the screen height above the camera centre.
            String stringHighscore = "HIGHSCORE: " + topScore;
            String stringScore = "SCORE";
            String stringNumber = "" + score;

            Assets.basicFont.drawText(presenter, stringHighscore, (scene.screenWidth) / 32f,
                    scene.guiCam.position.x - stringHighscore.length() / 2 * scene.screenWidth / 32f,
                    scene.guiCam.position.y + (scene.screenHeight) * 3f / 8f);

            Assets.basicFont.drawText(presenter, stringScore, (scene.screenWidth) / 8f,
                    scene.guiCam.position.x - stringScore.length() / 2 * scene.screenWidth / 8f,
                    scene.guiCam.position.y + (scene.screenHeight) / 4f);

            Assets.basicFont.drawText(presenter, stringNumber, (scene.screenWidth) / 16f,
                    scene.guiCam.position.x - stringNumber.length() / 2 * scene.screenWidth / 16f,
                    scene.guiCam.position.y + (scene.screenHeight) / 8f);
        }
        super.present(presenter);
    }
}
