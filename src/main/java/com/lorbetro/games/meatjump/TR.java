/*
 * Holds shared TextureRegion references for the game's sprites, interface labels and buttons, and
 * fills them by name lookups through Assets. Each key looked up here is a name that TXMain.load
 * registers on the game. The fields stay null until loadRegions runs, and other code reads them
 * directly as static state. Frame sets are stored as arrays whose index order gives the animation
 * or variant order.
 */
package com.lorbetro.games.meatjump;

import com.lorbetro.games.framework.TextureRegion;
import com.lorbetro.games.framework.singletons.Assets;

public class TR {
    //minion
        public static TextureRegion minionBodyRegion;
        /**
         * Five frames each for both arms and both legs, with index 0 holding the "01" region and
         * index 4 holding the "05" region.
         */
        public static TextureRegion minionLeftArmRegions[];
        public static TextureRegion minionRightArmRegions[];
        public static TextureRegion minionLeftLegRegions[];
        public static TextureRegion minionRightLegRegions[];
        /**
         * Mouth and eye arrays hold four variants each, again ordered from the "01" key to the
         * "04" key.
         */
        public static TextureRegion minionMouthRegions[];
        public static TextureRegion minionEyesRegions[];

    //go:: game objects
        public static TextureRegion go_slab;
        public static TextureRegion go_bone;
        public static TextureRegion go_coil;
        public static TextureRegion go_springboard;
        public static TextureRegion go_gargantua_region;
        public static TextureRegion go_laica_region;
        public static TextureRegion go_mountain1_region;
        public static TextureRegion go_mountain2_region;
        public static TextureRegion go_cloud_region;
        /**
         * Thirty half-tile blood pieces in a 6 by 5 grid, stored row by row at index i*5+j.
         */
        public static TextureRegion[] go_blood;
        public static TextureRegion go_saturn_region;

    //gui
        public static TextureRegion gui_meat;
        public static TextureRegion gui_jump;
        public static TextureRegion gui_play;
        public static TextureRegion gui_playagain;
        public static TextureRegion gui_menu;
        public static TextureRegion gui_noads;
        public static TextureRegion gui_resume;

        public static TextureRegion go_moon;
        public static TextureRegion go_sun;
        public static TextureRegion go_conic_light;

        public static TextureRegion go_guy_face;
        /**
         * Two eye regions and four mouth regions; the mouth array holds its keys in reverse
         * numeric order (see loadRegions).
         */
        public static TextureRegion go_guy_eyes[];
        public static TextureRegion go_guy_mouth[];
        public static TextureRegion go_guy_button_twitter;
        public static TextureRegion go_guy_button_facebook;
        public static TextureRegion go_guy_button_like;
        public static TextureRegion go_guy_button_pause;
        public static TextureRegion go_guy_button_share;
        public static TextureRegion go_guy_button_sound_on;
        public static TextureRegion go_guy_button_sound_off;

    /**
     * Only static members exist, so the private constructor stops any instances from being
     * created.
     */
    private TR() {
    }

    /**
     * Each call assigns every field again and allocates new arrays, so code that kept a reference
     * to an earlier array keeps the old contents. No result is returned; the regions become
     * visible only through the static fields.
     */
    public static void loadRegions() {

        minionBodyRegion = Assets.getTextureRegion("minion_01_body_region");

        // Array literals fix the frame order, so element k is the region whose key ends in frame
        // number k+1.
        minionLeftArmRegions = new TextureRegion[] {
                    Assets.getTextureRegion("minion_01_armleft01_region"),
                    Assets.getTextureRegion("minion_01_armleft02_region"),
                    Assets.getTextureRegion("minion_01_armleft03_region"),
                    Assets.getTextureRegion("minion_01_armleft04_region"),
                    Assets.getTextureRegion("minion_01_armleft05_region")
            };
        minionRightArmRegions = new TextureRegion[] {
                    Assets.getTextureRegion("minion_01_armright01_region"),
                    Assets.getTextureRegion("minion_01_armright02_region"),
                    Assets.getTextureRegion("minion_01_armright03_region"),
                    Assets.getTextureRegion("minion_01_armright04_region"),
                    Assets.getTextureRegion("minion_01_armright05_region")
            };
            minionLeftLegRegions = new TextureRegion[] {
                Assets.getTextureRegion("minion_01_legleft01_region"),
                Assets.getTextureRegion("minion_01_legleft02_region"),
                Assets.getTextureRegion("minion_01_legleft03_region"),
                Assets.getTextureRegion("minion_01_legleft04_region"),
                Assets.getTextureRegion("minion_01_legleft05_region")
            };
            minionRightLegRegions = new TextureRegion[] {
                Assets.getTextureRegion("minion_01_legright01_region"),
                Assets.getTextureRegion("minion_01_legright02_region"),
                Assets.getTextureRegion("minion_01_legright03_region"),
                Assets.getTextureRegion("minion_01_legright04_region"),
                Assets.getTextureRegion("minion_01_legright05_region")
            };

        // Only four mouth and four eye frames are listed, one fewer than the limb sets.
        minionMouthRegions = new TextureRegion[] {
                Assets.getTextureRegion("minion_01_mouth01_region"),
                Assets.getTextureRegion("minion_01_mouth02_region"),
                Assets.getTextureRegion("minion_01_mouth03_region"),
                Assets.getTextureRegion("minion_01_mouth04_region")
            };
        minionEyesRegions = new TextureRegion[]{
                Assets.getTextureRegion("minion_01_eyes01_region"),
                Assets.getTextureRegion("minion_01_eyes02_region"),
                Assets.getTextureRegion("minion_01_eyes03_region"),
                Assets.getTextureRegion("minion_01_eyes04_region")
            };


        go_slab = Assets.getTextureRegion("go_slab_region");
        go_bone = Assets.getTextureRegion("go_bone_region");
        go_coil = Assets.getTextureRegion("go_coil_region");
        go_springboard = Assets.getTextureRegion("go_springboard_region");
        go_gargantua_region = Assets.getTextureRegion("go_gargantua_region");
        go_mountain1_region = Assets.getTextureRegion("go_mountain1_region");
        go_mountain2_region = Assets.getTextureRegion("go_mountain2_region");
        go_cloud_region     = Assets.getTextureRegion("go_cloud_region");
        go_laica_region     = Assets.getTextureRegion("go_laica_region");
        go_saturn_region     = Assets.getTextureRegion("go_saturn_region");

        // The nested loops visit each index from 0 to 29 exactly once: i picks the row of five, j
        // the position within it.
        go_blood = new TextureRegion[30];
        // Concatenation runs left to right after i*5 is multiplied, so i=1, j=2 yields
        // "go_blood_52_region" stored at index 7, and i=0, j=3 yields "go_blood_03_region" at
        // index 3. The prefixes 0, 5, 10, 15, 20 and 25 followed by one digit keep all 30 keys
        // distinct.
        for (int i=0;i<6;i++){
            for (int j=0;j<5;j++){
                // key is "go_blood_" followed by i*5 and j written one after the other, as in TXMain
                go_blood[i*5+j] = Assets.getTextureRegion("go_blood_" + i*5 + j + "_region");
            }
        }

        gui_meat = Assets.getTextureRegion("gui_meat");
        gui_jump = Assets.getTextureRegion("gui_jump");
        gui_play = Assets.getTextureRegion("gui_play");
        // The field name and the key differ: gui_playagain is read from the region named
        // "gui_again".
        gui_playagain = Assets.getTextureRegion("gui_again");
        gui_menu = Assets.getTextureRegion("gui_menu");
        gui_noads = Assets.getTextureRegion("gui_noads");
        gui_resume = Assets.getTextureRegion("gui_resume");

        go_conic_light = Assets.getTextureRegion("go_coniclight_region");
        go_sun = Assets.getTextureRegion("go_sun_region");
        go_moon = Assets.getTextureRegion("go_moon_region");

        go_guy_face = Assets.getTextureRegion("go_guy_face_region");
        // Eye index 0 is the eye1 region and index 1 is the eye2 region.
        go_guy_eyes = new TextureRegion[2];
        go_guy_eyes[0] = Assets.getTextureRegion("go_guy_eye1_region");
        go_guy_eyes[1] = Assets.getTextureRegion("go_guy_eye2_region");
        go_guy_mouth = new TextureRegion[4];
        // The mouth order is reversed, so go_guy_mouth[0] is mouth4 and go_guy_mouth[3] is mouth1.
        go_guy_mouth[0] = Assets.getTextureRegion("go_guy_mouth4_region");
        go_guy_mouth[1] = Assets.getTextureRegion("go_guy_mouth3_region");
        go_guy_mouth[2] = Assets.getTextureRegion("go_guy_mouth2_region");
        go_guy_mouth[3] = Assets.getTextureRegion("go_guy_mouth1_region");

        // Unlike most game-object keys, the button keys carry no "_region" suffix, matching the
        // names used in TXMain.
        go_guy_button_twitter = Assets.getTextureRegion("go_guy_button_twitter");
        go_guy_button_facebook = Assets.getTextureRegion("go_guy_button_facebook");
        go_guy_button_like = Assets.getTextureRegion("go_guy_button_like");
        go_guy_button_pause = Assets.getTextureRegion("go_guy_button_pause");
        go_guy_button_share = Assets.getTextureRegion("go_guy_button_share");
        go_guy_button_sound_on = Assets.getTextureRegion("go_guy_button_sound_on");
        go_guy_button_sound_off = Assets.getTextureRegion("go_guy_button_sound_off");

    }
}
