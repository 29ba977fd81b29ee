/*
 * Loads the game's texture atlas, fonts, music and sounds through the AssetManager that BaseAssets
 * sets up, then publishes them as static fields for screens to use. The inherited constructor
 * first calls configureLoaders, so every asset type resolves through fileResolver, and then
 * queueAssets, which only enqueues paths. Once the manager reports full progress, onAssetsLoaded
 * pulls each asset back by the same path, cuts sprites and animation frames out of the atlas, and
 * wraps fonts in label styles. playMusic and playSound play audio only when the matching flag in
 * Settings is on.
 */
package com.lorsano.game;

import com.badlogic.gdx.assets.loaders.BitmapFontLoader;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.assets.loaders.SoundLoader;
import com.badlogic.gdx.assets.loaders.TextureAtlasLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class GameAssets extends BaseAssets {

    /**
     * The main atlas, assigned in onAssetsLoaded; every sprite and animation frame below is cut
     * from it, so it must be fetched before any createSprite call.
     */
    public static TextureAtlas atlasLow;

    /**
     * Each sprite stays null until onAssetsLoaded runs with loading complete. createSprite returns
     * a new Sprite on every call, so moving or scaling one field never changes another, even when
     * two fields share a region.
     */
    public static Sprite selectBack, winBack, mainBackground, difficultBack,
            btnEasy, btnEasyPressed, btnHard, btnHardPressed, menuBar, bar,
            btnExit, btnExitPressed, btnMenuPressed, btnMenu, layer, indicator,
            btnMenuPressed2, btnMenu2, btnMenuScaled, btnMenuPressedScaled,
            rana, ranaFace, music, btnMorePressed, btnMore, fade, lblSound,
            gameOverSprite, lblMusic, ground, btnRestart, btnRestartPressed,
            star, btnPlay, btnPlayPressed, btnPause, btnWinNext, beachPlant,
            lblYouWin, winStar, levelBack, levelLogo, btnWinNextPressed,
            musicOff, btn1, ranaGaleon, ranaSand, ranaJungle, ranaVulcan,
            musicOn, storePressed, lblVibrate, arrow, settings, plant1, plant2,
            soundOn, soundOff, vibrateOff, vibrateOn, background,
            indicatorCyan, indicatorRed, indicatorYellow,
            indicatorGreen, indicatorPurple, indicatorPink, tube, patch, difficultyTitle;

    /**
     * The maps atlas and the level backgrounds cut from it, filled by LoadingScreen before play:
     * galleon for levels 1-10, beach 11-20, jungle 21-30, volcano 31-40.
     */
    public static TextureAtlas mapsAtlas;
    public static Sprite galleonSprite1, galleonSprite2, galleonSprite3, galleonSprite4,
            galleonSprite5, galleonSprite6, galleonSprite7, galleonSprite8, galleonSprite9,
            galleonSprite10, beachSprite1, beachSprite2, beachSprite3, beachSprite4, beachSprite5,
            beachSprite6, beachSprite7, beachSprite8, beachSprite9, beachSprite10, jungleSprite1,
            jungleSprite2, jungleSprite3, jungleSprite4, jungleSprite5, jungleSprite6,
            jungleSprite7, jungleSprite8, jungleSprite9, jungleSprite10, volcanoSprite1,
            volcanoSprite2, volcanoSprite3, volcanoSprite4, volcanoSprite5, volcanoSprite6,
            volcanoSprite7, volcanoSprite8, volcanoSprite9, volcanoSprite10;


    /**
     * Animation frame sequences built in onAssetsLoaded: both out arrays hold 15 frames and each
     * colour array holds 30.
     */
    public static TextureRegionDrawable[] outFrames, outFramesReversed,
            greenFrames, blueFrames, orangeFrames, violetFrames, redFrames, yellowFrames;
    /**
     * Font read from fuente.fnt; it is also the font inside mainLabelStyle.
     */
    public static BitmapFont mainFont;
    /**
     * Outside this class, these fonts are only reachable through the label styles that wrap them.
     */
    private static BitmapFont zumaFont, zuma20BlueFont, zuma20RedFont,
            zuma20GreenFont, zuma20YellowFont, zuma20BrownFont, zuma20PurpleFont,
            zuma20WhiteFont, zuma15WhiteFont;

    /**
     * Label styles that carry only a font; no other style field is set here.
     */
    public static Label.LabelStyle mainLabelStyle, zumaLabelStyle, blueLabelStyle,
            redLabelStyle, greenLabelStyle, yellowLabelStyle, brownLabelStyle,
            purpleLabelStyle, whiteLabelStyle, white15LabelStyle;

    /**
     * Background track from gameMusic.ogg; playMusic starts it looping when music is enabled.
     */
    public static Music gameMusic;
    /**
     * Sound effects, each bound in onAssetsLoaded to the file its name mirrors, for example
     * shootSound to Shoot.mp3 and warningSound to warning1.mp3.
     */
    public static Sound count0Sound, count1Sound, count2Sound, count3Sound,
            count4Sound, count5Sound, count6Sound, count7Sound, shootSound,
            ballClick1Sound, ballClick2Sound, chant4Sound, shoot2Sound,
            rollingInSound, warningSound, gameOverSound, ballsDestroyedSound,
            gemVanishesSound;

    /**
     * Only enqueues; nothing is read until the manager is updated. Each path must match, character
     * for character, the one passed to get in onAssetsLoaded, or that get fails because the
     * manager knows no such asset. The BaseAssets constructor calls this after configureLoaders.
     */
    @Override
    public final void queueAssets() {
        super.queueAssets();
        // The atlas's page textures are loaded as its dependencies, so they need no entries of
        // their own.
        assetManager.load("data/AtlasLow.atlas", TextureAtlas.class);

        // Each .fnt file likewise brings in its page images as dependencies.
        assetManager.load("data/fonts/fuente.fnt", BitmapFont.class);
        assetManager.load("data/fonts/ZumaFont.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Blue.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Red.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Yellow.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Green.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Purple.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20Brown.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma20White.fnt", BitmapFont.class);
        assetManager.load("data/fonts/Zuma15White.fnt", BitmapFont.class);


        // Music is streamed during playback rather than decoded whole into memory, unlike the
        // Sound entries below, which suits a long looping track.
        assetManager.load("data/sounds/gameMusic.ogg", Music.class);
        assetManager.load("data/sounds/ballclick1.mp3", Sound.class);
        assetManager.load("data/sounds/ballclick2.mp3", Sound.class);
        assetManager.load("data/sounds/chain1.mp3", Sound.class);
        assetManager.load("data/sounds/chant3.mp3", Sound.class);
        assetManager.load("data/sounds/chant4.mp3", Sound.class);
        assetManager.load("data/sounds/count0.mp3", Sound.class);
        assetManager.load("data/sounds/count1.mp3", Sound.class);
        assetManager.load("data/sounds/count2.mp3", Sound.class);
        assetManager.load("data/sounds/count3.mp3", Sound.class);
        assetManager.load("data/sounds/count4.mp3", Sound.class);
        assetManager.load("data/sounds/count5.mp3", Sound.class);
        assetManager.load("data/sounds/count6.mp3", Sound.class);
        assetManager.load("data/sounds/count7.mp3", Sound.class);
        assetManager.load("data/sounds/rollingIn.mp3", Sound.class);
        assetManager.load("data/sounds/Shoot.mp3", Sound.class);
        assetManager.load("data/sounds/Shoot2.mp3", Sound.class);
        assetManager.load("data/sounds/warning1.mp3", Sound.class);
        assetManager.load("data/sounds/ballsdestroyed5.mp3", Sound.class);
        assetManager.load("data/sounds/gameOver.mp3", Sound.class);
        assetManager.load("data/sounds/gemvanishes.mp3", Sound.class);
    }

    /**
     * Replaces the loaders for the four asset types with ones built on fileResolver, so each
     * queued path is first looked up in the .480x854 variant folder. For example,
     * data/AtlasLow.atlas is tried as data/.480x854/AtlasLow.atlas. With one resolution
     * registered, that variant is the one chosen on every screen size.
     */
    @Override
    public final void configureLoaders() {
        super.configureLoaders();

        assetManager.setLoader(TextureAtlas.class,
                new TextureAtlasLoader(fileResolver));

        assetManager.setLoader(BitmapFont.class,
                new BitmapFontLoader(fileResolver));

        assetManager.setLoader(Sound.class,
                new SoundLoader(fileResolver));

        assetManager.setLoader(Music.class,
                new MusicLoader(fileResolver));

    }

    /**
     * Does nothing while getProgress is below 1, so a call made mid-load leaves every field
     * unchanged and has to be repeated once loading ends. A call after completion rebuilds every
     * sprite, frame array and style from the assets already loaded.
     */
    @Override
    public final void onAssetsLoaded() {
        super.onAssetsLoaded();

        // Only once every queued asset has finished loading
        if (assetManager.getProgress() >= 1) {

            // Fetched first because every createSprite call below reads this field.
            atlasLow = assetManager.get("data/AtlasLow.atlas", TextureAtlas.class);

            mainFont = assetManager.get(
                    "data/fonts/fuente.fnt", BitmapFont.class);

            zumaFont = assetManager.get(
                    "data/fonts/ZumaFont.fnt", BitmapFont.class);

            zuma20BlueFont = assetManager.get(
                    "data/fonts/Zuma20Blue.fnt", BitmapFont.class);

            zuma20RedFont = assetManager.get(
                    "data/fonts/Zuma20Red.fnt", BitmapFont.class);

            zuma20PurpleFont = assetManager.get(
                    "data/fonts/Zuma20Purple.fnt", BitmapFont.class);

            zuma20BrownFont = assetManager.get(
                    "data/fonts/Zuma20Brown.fnt", BitmapFont.class);

            zuma20YellowFont = assetManager.get(
                    "data/fonts/Zuma20Yellow.fnt", BitmapFont.class);

            zuma20GreenFont = assetManager.get(
                    "data/fonts/Zuma20Green.fnt", BitmapFont.class);

            zuma20WhiteFont = assetManager.get(
                    "data/fonts/Zuma20White.fnt", BitmapFont.class);

            zuma15WhiteFont = assetManager.get(
                    "data/fonts/Zuma15White.fnt", BitmapFont.class);

            gameMusic = assetManager.get(
                    "data/sounds/gameMusic.ogg", Music.class);

            ballClick1Sound = assetManager.get(
                    "data/sounds/ballclick1.mp3", Sound.class);

            ballClick2Sound = assetManager.get(
                    "data/sounds/ballclick2.mp3", Sound.class);

            assetManager.get(
                    "data/sounds/chain1.mp3", Sound.class);

            assetManager.get(
                    "data/sounds/chant3.mp3", Sound.class);

            chant4Sound = assetManager.get(
                    "data/sounds/chant4.mp3", Sound.class);

            count0Sound = assetManager.get(
                    "data/sounds/count0.mp3", Sound.class);

            count1Sound = assetManager.get(
                    "data/sounds/count1.mp3", Sound.class);

            count2Sound = assetManager.get(
                    "data/sounds/count2.mp3", Sound.class);

            count3Sound = assetManager.get(
                    "data/sounds/count3.mp3", Sound.class);

            count4Sound = assetManager.get(
                    "data/sounds/count4.mp3", Sound.class);

            count5Sound = assetManager.get(
                    "data/sounds/count5.mp3", Sound.class);

            count6Sound = assetManager.get(
                    "data/sounds/count6.mp3", Sound.class);

            count7Sound = assetManager.get(
                    "data/sounds/count7.mp3", Sound.class);

            rollingInSound = assetManager.get(
                    "data/sounds/rollingIn.mp3", Sound.class);

            shootSound = assetManager.get(
                    "data/sounds/Shoot.mp3", Sound.class);

            shoot2Sound = assetManager.get(
                    "data/sounds/Shoot2.mp3", Sound.class);

            warningSound = assetManager.get(
                    "data/sounds/warning1.mp3", Sound.class);

            ballsDestroyedSound = assetManager.get(
                    "data/sounds/ballsdestroyed5.mp3", Sound.class);

            gameOverSound = assetManager.get(
                    "data/sounds/gameOver.mp3", Sound.class);

            gemVanishesSound = assetManager.get(
                    "data/sounds/gemvanishes.mp3", Sound.class);

            // From here on each sprite is cut from atlasLow by region name; createSprite returns
            // null when the atlas has no such region, so a wrong name leaves that field null
            // instead of failing here.
            plant1 = atlasLow.createSprite("Plant1");
            plant2 = atlasLow.createSprite("Plant2");
            patch = atlasLow.createSprite("patch");
            beachPlant = atlasLow.createSprite("beachPlant");
            ranaFace = atlasLow.createSprite("ranaFace");
            rana = atlasLow.createSprite("rana");
            ranaGaleon = atlasLow.createSprite("ranaGaleon");
            ranaSand = atlasLow.createSprite("ranaSand");
            ranaJungle = atlasLow.createSprite("ranaJungle");
            ranaVulcan = atlasLow.createSprite("ranaVulcan");

            indicator = atlasLow.createSprite("Indicator");
            selectBack = atlasLow.createSprite("selectBack");
            difficultBack = atlasLow.createSprite("difficultBack");
            mainBackground = atlasLow.createSprite("MainBackground");
            btnEasy = atlasLow.createSprite("btnEasy");
            btnEasyPressed = atlasLow.createSprite("btnEasyPressed");
            btnHard = atlasLow.createSprite("btnHard");
            btnHardPressed = atlasLow.createSprite("btnHardPressed");
            difficultyTitle = atlasLow.createSprite("difficultTitle");
            atlasLow.createSprite("BarBack");
            atlasLow.createSprite("Bar");
            btnExit = atlasLow.createSprite("btnExit");
            btnExitPressed = atlasLow.createSprite("btnExitPressed");
            btnMenu = atlasLow.createSprite("btnMenu");
            btnMenuPressed = atlasLow.createSprite("btnMenuPressed");
            btnMenu2 = atlasLow.createSprite("btnMenu2");
            btnMenuPressed2 = atlasLow.createSprite("btnMenuPressed2");
            // A second pair of sprites on the same regions as btnMenu and btnMenuPressed, so the
            // 0.7 scale below applies only to these copies.
            btnMenuScaled = atlasLow.createSprite("btnMenu");
            btnMenuPressedScaled = atlasLow.createSprite("btnMenuPressed");
            // Scale changes how the sprite is drawn, not what getWidth and getHeight report, so
            // layout code that reads the size still sees the full, unscaled dimensions.
            btnMenuScaled.setScale(0.7f);
            btnMenuPressedScaled.setScale(0.7f);
            btnMore = atlasLow.createSprite("btnMore");
            btnMorePressed = atlasLow.createSprite("btnMorePressed");
            btnPause = atlasLow.createSprite("btnPause");
            btnPlay = atlasLow.createSprite("btnPlay");
            btnPlayPressed = atlasLow.createSprite("btnPlayPressed");
            atlasLow.createSprite("btnNext");
            atlasLow.createSprite("btnNextPressed");
            btnWinNext = atlasLow.createSprite("btnWinNext");
            btnWinNextPressed = atlasLow.createSprite("btnWinNextPressed");
            btnRestart = atlasLow.createSprite("btnRestart");
            btnRestartPressed = atlasLow.createSprite("btnRestartPressed");
            musicOn = atlasLow.createSprite("musicOn");
            musicOff = atlasLow.createSprite("musicOff");
            btn1 = atlasLow.createSprite("btn1");
            gameOverSprite = atlasLow.createSprite("GameOver");
            winBack = atlasLow.createSprite("WinBack");
            winStar = atlasLow.createSprite("WinStar");
            lblYouWin = atlasLow.createSprite("lblYouWin");
            levelBack = atlasLow.createSprite("levelBack");
            star = atlasLow.createSprite("star");
            fade = atlasLow.createSprite("fade");
            background = atlasLow.createSprite("Background");
            indicatorCyan = atlasLow.createSprite("indicatorCyan");
            indicatorGreen = atlasLow.createSprite("indicatorGreen");
            indicatorPink = atlasLow.createSprite("indicatorPink");
            indicatorPurple = atlasLow.createSprite("indicatorPurple");
            indicatorRed = atlasLow.createSprite("indicatorRed");
            indicatorYellow = atlasLow.createSprite("indicatorYellow");
            arrow = atlasLow.createSprite("arrow");

            atlasLow.createSprite("lblMusic");
            atlasLow.createSprite("lblSound");
            atlasLow.createSprite("lblVibrate");
            levelLogo = atlasLow.createSprite("levelLogo");
            settings = atlasLow.createSprite("settings");
            soundOff = atlasLow.createSprite("soudOff");
            soundOn = atlasLow.createSprite("soundOn");
            vibrateOff = atlasLow.createSprite("vibrateOff");
            vibrateOn = atlasLow.createSprite("vibrateOn");

            tube = atlasLow.createSprite("tube");

            atlasLow.createSprite("tube");
            atlasLow.createSprite("tube");
            atlasLow.createSprite("tube");


            // Frame k+1 of the out sequence goes to index k: i=0 reads region out1 and i=14 reads
            // out15.
            outFrames = new TextureRegionDrawable[15];
            for (int i = 0; i < outFrames.length; i++) {
                outFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("out" + (i + 1)));
            }
            // The same 15 regions in reverse order: index i reads out(15-i), so i=0 is out15 and
            // i=14 is out1. An animation can then play the sequence backwards without reordering
            // frames when it draws.
            outFramesReversed = new TextureRegionDrawable[15];
            for (int i = 0; i < outFramesReversed.length; i++) {
                outFramesReversed[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("out" + (15 - i)));
            }
            // Region names come from plain string concatenation after a fixed 00 prefix: i=0 gives
            // Azul001, i=8 gives Azul009, i=9 gives Azul0010 and i=29 gives Azul0030. The other
            // five colour loops build their names the same way, each with its own prefix.
            blueFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < blueFrames.length; i++) {
                blueFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Azul00" + (i + 1)));
            }
            orangeFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < orangeFrames.length; i++) {
                orangeFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Naranja00" + (i + 1)));
            }
            greenFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < greenFrames.length; i++) {
                greenFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Verde00" + (i + 1)));
            }
            redFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < redFrames.length; i++) {
                redFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Roja00" + (i + 1)));
            }
            violetFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < violetFrames.length; i++) {
                violetFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Violeta00" + (i + 1)));
            }
            yellowFrames = new TextureRegionDrawable[30];
            for (int i = 0; i < yellowFrames.length; i++) {
                yellowFrames[i] = new TextureRegionDrawable(
                        atlasLow.createSprite("Amarillo00" + (i + 1)));
            }

            // A completed call creates new style objects each time, so a Label built earlier keeps
            // the old style instance it was given.
            mainLabelStyle = new Label.LabelStyle();
            mainLabelStyle.font = mainFont;

            zumaLabelStyle = new Label.LabelStyle();
            zumaLabelStyle.font = zumaFont;

            blueLabelStyle = new Label.LabelStyle();
            blueLabelStyle.font = zuma20BlueFont;

            brownLabelStyle = new Label.LabelStyle();
            brownLabelStyle.font = zuma20BrownFont;

            greenLabelStyle = new Label.LabelStyle();
            greenLabelStyle.font = zuma20GreenFont;

            purpleLabelStyle = new Label.LabelStyle();
            purpleLabelStyle.font = zuma20PurpleFont;

            redLabelStyle = new Label.LabelStyle();
            redLabelStyle.font = zuma20RedFont;

            yellowLabelStyle = new Label.LabelStyle();
            yellowLabelStyle.font = zuma20YellowFont;

            whiteLabelStyle = new Label.LabelStyle();
            whiteLabelStyle.font = zuma20WhiteFont;

            white15LabelStyle = new Label.LabelStyle();
            white15LabelStyle.font = zuma15WhiteFont;
        }
    }

    /**
     * Starts the track looping at vol, on libGDX's 0 to 1 volume scale, when the music flag is on.
     * With the flag off nothing happens, and a track that is already playing keeps playing. Any
     * exception is swallowed, including the one a null track causes before loading finishes, so
     * callers get no sign that playback failed.
     */
    public static void playMusic(Music music, float vol) {
        try {
            if (Settings.musicEnabled) {
                music.setVolume(vol);
                // Looping is set before play, so the first pass already repeats.
                music.setLooping(true);
                music.play();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Plays one instance at vol when the sound flag is on. The instance id that play returns is
     * dropped, so that instance can't be stopped or adjusted later. Exceptions are ignored, as in
     * playMusic.
     */
    public static void playSound(Sound sound, float vol) {
        try {
            if (Settings.soundEnabled) {
                sound.play(vol);
            }
        } catch (Exception ignored) {
        }
    }

}
