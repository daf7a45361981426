/*
 * Registers one texture, named main_texture and read from meatJumpsheet.png, on the given
 * ActivityGame, then registers every named region of that sheet that TR.loadRegions looks up by
 * the same names. Each addTextureRegion call passes a region name, the parent texture name and
 * four floats. These floats are written as multiples or halves of tile128: a corner pair followed
 * by a size pair. The texture is registered before any region that names it as its parent.
 */
package com.lorbetro.games.meatjump;

import com.lorbetro.games.framework.activities.ActivityGame;

public class TXMain {

    /**
     * The grid unit for every coordinate below: one tile is 128, and half tiles (64) are used for
     * blood pieces and buttons.
     */
    private final static float tile128 = 128.f;

    /**
     * The class only offers the static load method, so the private constructor stops any instances
     * from being created.
     */
    private TXMain(){
    }

    /**
     * Adds each region under a fixed string name, so renaming a key here also requires changing
     * the matching lookup in TR.loadRegions.
     */
    public static void load(ActivityGame game){

        // load texture for Main game elements
        game.addTexture("main_texture", "meatJumpsheet.png");

        // The four eye frames sit in row 0 at columns 2 to 5, for example eyes01 at 256, 0 and
        // eyes04 at 640, 0, each one tile square.
        game.addTextureRegion("minion_01_eyes01_region", "main_texture", tile128*2, 0.0f, tile128, tile128);
        game.addTextureRegion("minion_01_eyes02_region", "main_texture", tile128*3, 0.0f, tile128, tile128);
        game.addTextureRegion("minion_01_eyes03_region", "main_texture", tile128*4, 0.0f, tile128, tile128);
        game.addTextureRegion("minion_01_eyes04_region", "main_texture", tile128*5, 0.0f, tile128, tile128);
        // The mouth frames form a 2 by 2 block: 01 and 02 are at columns 6 and 7 of row 0, and 03
        // and 04 sit beneath them in row 1, for example mouth03 at 768, 128.
        game.addTextureRegion("minion_01_mouth01_region", "main_texture", tile128*6, 0.0f, tile128, tile128);
        game.addTextureRegion("minion_01_mouth02_region", "main_texture", tile128*7, 0.0f, tile128, tile128);
        game.addTextureRegion("minion_01_mouth03_region", "main_texture", tile128*6, tile128, tile128, tile128);
       game.addTextureRegion("minion_01_mouth04_region", "main_texture", tile128*7, tile128, tile128, tile128);
        // The body occupies the top-left tile, at 0, 0.
        game.addTextureRegion("minion_01_body_region", "main_texture", 0.0f, 0.0f, tile128, tile128);
        // Rows 1 to 4 hold the left arm, right arm, left leg and right leg, five frames each in
        // columns 0 to 4. For example, legleft03 is at 256, 384.
        game.addTextureRegion("minion_01_armleft01_region", "main_texture", 0.0f, tile128*1, tile128, tile128);
        game.addTextureRegion("minion_01_armleft02_region", "main_texture", tile128*1, tile128*1, tile128, tile128);
        game.addTextureRegion("minion_01_armleft03_region", "main_texture", tile128*2, tile128*1, tile128, tile128);
        game.addTextureRegion("minion_01_armleft04_region", "main_texture", tile128*3, tile128*1, tile128, tile128);
        game.addTextureRegion("minion_01_armleft05_region", "main_texture", tile128*4, tile128*1, tile128, tile128);
        game.addTextureRegion("minion_01_armright01_region", "main_texture", 0.0f, tile128*2, tile128, tile128);
        game.addTextureRegion("minion_01_armright02_region", "main_texture", tile128*1, tile128*2, tile128, tile128);
        game.addTextureRegion("minion_01_armright03_region", "main_texture", tile128*2, tile128*2, tile128, tile128);
        game.addTextureRegion("minion_01_armright04_region", "main_texture", tile128*3, tile128*2, tile128, tile128);
        game.addTextureRegion("minion_01_armright05_region", "main_texture", tile128*4, tile128*2, tile128, tile128);
        game.addTextureRegion("minion_01_legleft01_region", "main_texture", 0.0f, tile128*3, tile128, tile128);
        game.addTextureRegion("minion_01_legleft02_region", "main_texture", tile128*1, tile128*3, tile128, tile128);
        game.addTextureRegion("minion_01_legleft03_region", "main_texture", tile128*2, tile128*3, tile128, tile128);
        game.addTextureRegion("minion_01_legleft04_region", "main_texture", tile128*3, tile128*3, tile128, tile128);
        game.addTextureRegion("minion_01_legleft05_region", "main_texture", tile128*4, tile128*3, tile128, tile128);
        game.addTextureRegion("minion_01_legright01_region", "main_texture", 0.0f, tile128*4, tile128, tile128);
        game.addTextureRegion("minion_01_legright02_region", "main_texture", tile128*1, tile128*4, tile128, tile128);
        game.addTextureRegion("minion_01_legright03_region", "main_texture", tile128*2, tile128*4, tile128, tile128);
        game.addTextureRegion("minion_01_legright04_region", "main_texture", tile128*3, tile128*4, tile128, tile128);
        game.addTextureRegion("minion_01_legright05_region", "main_texture", tile128*4, tile128*4, tile128, tile128);

        // The slab and the bone are two tiles wide: the slab starts at 1408, 0 and spans 256 by
        // 128, and the bone starts at 1664, 0.
        game.addTextureRegion("go_slab_region", "main_texture", tile128*11, 0.0f, tile128*2, tile128);
        game.addTextureRegion("go_coil_region", "main_texture", tile128*10, tile128, tile128, tile128);
        game.addTextureRegion("go_springboard_region", "main_texture", tile128*11, tile128, tile128, tile128);
        game.addTextureRegion("go_bone_region", "main_texture", tile128*13, 0.0f, tile128*2, tile128);

        // These scenery regions span several tiles. The conic light is 3 by 3 tiles (384 by 384)
        // at 1152, 256, and gargantua is 7 by 4 tiles (896 by 512) at 1152, 1536.
        game.addTextureRegion("go_coniclight_region", "main_texture", tile128*9, tile128*2, tile128*3, tile128*3);
        game.addTextureRegion("go_sun_region", "main_texture", tile128*6, tile128*2, tile128*2, tile128*2);
        game.addTextureRegion("go_moon_region", "main_texture", tile128*12, tile128*1, tile128*4, tile128*4);
        game.addTextureRegion("go_gargantua_region", "main_texture", tile128*9, tile128*12, tile128*7, tile128*4);
        game.addTextureRegion("go_mountain1_region", "main_texture", tile128*12, tile128*11, tile128*4, tile128);
        game.addTextureRegion("go_mountain2_region", "main_texture", tile128*12, tile128*10, tile128*4, tile128);
        game.addTextureRegion("go_cloud_region", "main_texture", tile128*8, tile128*10, tile128*4, tile128*2);
        game.addTextureRegion("go_laica_region", "main_texture", tile128*6, tile128*4, tile128*2, tile128*2);
        game.addTextureRegion("go_saturn_region", "main_texture", tile128*12, tile128*5, tile128*4, tile128*4);

        // The loops cut a 5-column by 6-row grid of 64-unit cells starting at 768, 768, so the
        // block covers 320 by 384. For example, i=1, j=2 gives the corner 896, 832. The key
        // expression is the same one TR builds.
        for (int i=0; i<6; i++){
            for (int j=0; j<5; j++){
                game.addTextureRegion("go_blood_" + i*5 + j + "_region", "main_texture", tile128/2*j + tile128*6, tile128/2*i + tile128*6, tile128/2, tile128/2);
            }
        }


        // The gui_meat label spans three tiles at 0, 640, and gui_jump starts right after it at
        // 384, 640 with the same width.
        game.addTextureRegion("gui_meat", "main_texture", 0.0f, tile128*5, 3.f*tile128, tile128);
        game.addTextureRegion("gui_jump", "main_texture", 3.f*tile128, tile128*5, 3.f*tile128, tile128);
        // gui_play and gui_again share the corner 0, 768 but differ in width: 2.5 tiles (320)
        // versus 6 tiles (768).
        game.addTextureRegion("gui_play", "main_texture", 0.0f, tile128*6, 2.5f*tile128, tile128);
        game.addTextureRegion("gui_again", "main_texture", 0.0f, tile128*6, 6.f*tile128, tile128);
        game.addTextureRegion("gui_menu", "main_texture", 0.0f, tile128*7, 3.f*tile128, tile128);
        game.addTextureRegion("gui_noads", "main_texture", 0.0f, tile128*8, 4.f*tile128, tile128);
        game.addTextureRegion("gui_resume", "main_texture", 0.0f, tile128*9, 4.f*tile128, tile128);

        // The guy pieces are 2 by 3 tiles each (256 by 384). For example, eye1 is at 0, 1280 and
        // the face is at 256, 1664.
        game.addTextureRegion("go_guy_eye1_region", "main_texture", 0.0f, tile128*10, 2.f*tile128, 3.f*tile128);
        game.addTextureRegion("go_guy_eye2_region", "main_texture", 2.f*tile128, tile128*10, 2.f*tile128, 3.f*tile128);
        game.addTextureRegion("go_guy_face_region", "main_texture", 2.f*tile128, tile128*13, 2.f*tile128, 3.f*tile128);
        // The mouth numbers do not follow sheet position: mouth1 is at 512, 1280, while mouth3 is
        // at 0, 1664. TR stores them in reverse numeric order.
        game.addTextureRegion("go_guy_mouth1_region", "main_texture", 4.f*tile128, tile128*10, 2.f*tile128, 3.f*tile128);
        game.addTextureRegion("go_guy_mouth2_region", "main_texture", 6.f*tile128, tile128*13, 2.f*tile128, 3.f*tile128);
        game.addTextureRegion("go_guy_mouth3_region", "main_texture", 0.0f, tile128*13, 2.f*tile128, 3.f*tile128);
        game.addTextureRegion("go_guy_mouth4_region", "main_texture", 4.f*tile128, tile128*13, 2.f*tile128, 3.f*tile128);

        // The buttons are 64-unit squares in two rows, at y 640 and y 704, stepping 64 in x from
        // 1152. For example, facebook is at 1216, 640 and sound_off is at 1280, 704.
        game.addTextureRegion("go_guy_button_twitter", "main_texture", tile128*9, tile128*5, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_facebook", "main_texture", tile128*9.5f, tile128*5, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_like", "main_texture", tile128*10, tile128*5, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_pause", "main_texture", tile128*10.5f, tile128*5, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_share", "main_texture", tile128*9, tile128*5.5f, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_sound_on", "main_texture", tile128*9.5f, tile128*5.5f, tile128/2, tile128/2);
        game.addTextureRegion("go_guy_button_sound_off", "main_texture", tile128*10.f, tile128*5.5f, tile128/2, tile128/2);


    }
}
