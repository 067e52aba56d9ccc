/*
 * Runs a bird-shooting archery game on a SurfaceView. The constructor loads every bitmap scaled to
 * the display. After that, onDraw and onTouchEvent read shared static flags (ishomepage,
 * isPlayingMode, settingpage, isexitpage, backbuttonpress, levelcomplete, levelfaild) to decide
 * what to draw and which handler gets input. In play, a touch sets an aim angle and a release
 * launches the arrow; each frame moves the arrow and tests a small box at its tip against every
 * bird, and a hit adds a height-based score. Missed shots count arow down, at zero the fail panel
 * appears, and resetgame restores the counters.
 */
package com.games.birdarchery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

/**
 * Holds nearly all game state in fields, many of them public static and so reachable from other
 * classes. onDraw is the per-frame entry point and onTouchEvent the input entry point; a
 * GameThread is started in surfaceCreated and joined in surfaceDestroyed.
 */
@SuppressLint("DrawAllocation")
public class Playview extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Screen and outcome flags: onDraw and onTouchEvent use them to choose what to draw and which
     * handler gets input. Being static, they keep their values across view instances.
     */
    public static boolean backbuttonpress, soundoff, isPlayingMode, ishomepage, settingpage, musicoff, levelfaild, isexitpage,
            levelcomplete;
    /**
     * Per-gesture and per-button state. downclick and move follow the aim gesture, upclick marks
     * an arrow in flight and frameanimation runs the bow release frames. The btnpress flags swap a
     * button to its light image while it is held.
     */
    private boolean downclick, upclick, homebtnpress, nextbtnpress, move, frameanimation, homebtnpress1, retrybtnpress;
    /**
     * Gate for aiming input. It is cleared while an arrow flies and while no arrows remain. It is
     * set again when the arrow leaves the screen, after 500 flight frames, or by the panel
     * buttons.
     */
    static boolean touch = true;
    /**
     * Display size in pixels from DisplayMetrics; almost every position and bitmap size is a
     * fraction of these. xspeed is a twentieth of the width, e.g. 96 on a 1920-pixel width.
     */
    public static int screenW, screenH, score, xspeed;

    public static Bitmap cloud, sun, name, bg, bg2, cloudone, cloudtwo, cloudfour;
    static Bitmap playl, play, arrow;

    public static Bitmap quit, setting, musicon, musicof, gameover, left, right;
    static Bitmap home, resume, soundonn, soundof, more, nexts, retry, rate, no, yes, home1, resume1, soundonn1,
            more1, nexts1, retry1, rate1, no1, yes1, setting1;
    /**
     * Each bird array holds 30 animation frames loaded from numbered assets; getBirdBitmap maps a
     * random index 0 to 5 onto one of these six arrays.
     */
    public static Bitmap[] abirds = new Bitmap[30];
    public static Bitmap[] dbird = new Bitmap[30];
    public static Bitmap[] birds = new Bitmap[30];
    public static Bitmap[] birdl = new Bitmap[30];
    public static Bitmap[] redbirds = new Bitmap[30];
    public static Bitmap[] redbirdl = new Bitmap[30];
    /**
     * Seven bow frames: index 6 is the resting frame, and the release animation steps through 4, 2
     * and 0.
     */
    public static Bitmap[] bows = new Bitmap[7];
    /**
     * Static so the static resetgame can reach every bird; each constructed view adds three birds
     * to it.
     */
    private static ArrayList<Bird> birdlist = new ArrayList<Bird>();

    public static SurfaceHolder mSurfaceHolder;
    static Context ctx;
    int count, angle;
    Rect retryrect, homes, gameoverbtn;
    Paint paint = new Paint();
    Paint fillpaint = new Paint();
    public static Paint clean;
    boolean ispaused;
    /**
     * Arrows (moves) left. resetgame sets it to 50, and gameplay lowers it by one for each arrow
     * that leaves the screen without a hit.
     */
    static int arow;
    /**
     * degree is the sun's rotation, advanced by one on each onDraw and wrapped to 0 at 360.
     */
    private int downx, downy, upx, upy, movex, movey, degree;
    /**
     * Set when the flying arrow's box touches any bird; a flight that ends with it set costs no
     * arrow.
     */
    private static boolean arrowhit;

    /**
     * Aim on a 0 to 40 scale, where 20 means straight up. createArrowRect and rotateMe turn it
     * into a rotation of 4.5 * (currentDirection - 20) degrees, so -90 to +90.
     */
    private double currentDirection;

    /**
     * Offset of the flying arrow from its resting spot at the bottom centre. gameplay grows it
     * each frame and zeroes it when the arrow leaves the screen.
     */
    private float xin, yin;

    /**
     * Placeholder: surfaceCreated replaces it with a GameThread bound to this view's holder and
     * starts that one.
     */
    GameThread thread = new GameThread();

    private static Points points = new Points();
    ImageRotation imageRotation = new ImageRotation();
    Soundbtn soundButton = new Soundbtn();

    private ArrayList<Cloud> cloudlist = new ArrayList<Cloud>();

    private Random random = new Random();
    private int frame = 6;

    /**
     * Frame and one-shot counters. lvfailssound and lvcompsound let a panel sound play only on its
     * first frame, flightcounter caps a flight at 500 frames, and failedscounter delays the fail
     * panel.
     */
    private static int lvfailssound, completecounter, lvcompsound, flightcounter, failedscounter;

    /**
     * Small collision box at the arrow tip. It is rebuilt while an arrow flies and set to null
     * once the arrow leaves the screen; showbird tests it against each bird.
     */
    private Rect arrowrect = new Rect();
    BackPress backPress = new BackPress();
    private Rect failedhome;
    private Mainmenu mainMenu = new Mainmenu();
    Quit quitDialog = new Quit();
    AssetManager assets;

    /**
     * Input region. onTouchEvent replaces it with the band from 10% to 90% of the width, over the
     * full height, before each test.
     */
    Rect touchArea;

    /**
     * Order matters here. ctx and the screen size are set before loadImage, which needs both.
     * loadImage must finish before the cloud and bird lists are built, because they read the cloud
     * bitmaps and birds[0]. Sound setup runs on its own thread, so soundoff may still change after
     * the constructor returns.
     */
    public Playview(Context context, AttributeSet attrs) {
        super(context, attrs);

        ctx = context;
        getHolder().addCallback(this);

        setFocusable(true);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenW = metrics.widthPixels;
        screenH = metrics.heightPixels;
        xspeed = screenW / 20;

        clean = new Paint();
        clean.setAntiAlias(true);
        clean.setFilterBitmap(true);

        assets = ctx.getAssets();

        // Sound loading and the ringer check run off the UI thread, in parallel with loadImage.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                Sound.initSounds(ctx);
                sound_ini();
            }
        });
        thread.start();
        loadImage();
        ishomepage = true;
        setValueinCloudList();
        setValueinBirdList();
        // Initial touch region: 37.5% to 62.5% of the width, from about 72.9% of the height to the
        // bottom. On 1920x1080 that is (720, 787) to (1200, 1080).
        touchArea = new Rect((int) (screenW * 0.375), (int) (screenH * 0.7291667), (int) (screenW * 0.625), screenH);
    }

    /**
     * Adds three birds, each with a random frame set, x, speed, top and box. Every getter call
     * draws fresh random numbers, so no two arguments share a draw.
     */
    private void setValueinBirdList() {

        int birdindex;
        for (int i = 0; i < 3; i++) {
            birdindex = getBirdindex();
            birdlist.add(new Bird(getBirdBitmap(birdindex), birdindex, getBirdx(), getBirdspeedx(), getBirdtop(), getBirdRect()));
        }
    }

    /**
     * Box the size of one bird frame. Left and top come from their own calls to getBirdx and
     * getBirdtop, and the right and bottom edges come from further calls.
     */
    private Rect getBirdRect() {

        return new Rect(getBirdx(), (int) getBirdtop(), getBirdx() + birds[0].getWidth(), (int) getBirdtop() + birds[0].getHeight());
    }

    /**
     * Uniform 0 to 5, one value for each case in getBirdBitmap.
     */
    private int getBirdindex() {
        return random.nextInt(6);
    }

    /**
     * Top edge within the upper half of the screen: nextInt(50) gives 0 to 49 hundredths of the
     * height. On a 1080-pixel screen a draw of 25 gives 270.0.
     */
    private float getBirdtop() {
        return random.nextInt(50) / 100f * screenH;
    }

    /**
     * Speed from 145 to 221. nextInt(20) is 0 to 19; adding 30 gives 30 to 49, times 4 gives 120
     * to 196, and adding 25 gives the final range.
     */
    private int getBirdspeedx() {
        return (random.nextInt(20) + 30) * 4 + 25;
    }

    /**
     * Fixed 0 to 799 pixels, not scaled by screenW.
     */
    private int getBirdx() {
        return random.nextInt(800);
    }

    /**
     * Returns null for any index outside 0 to 5; getBirdindex never produces one.
     */
    private Bitmap[] getBirdBitmap(int index) {
        Bitmap[] birdBitmaps = null;
        switch (index) {
            case 0:
                birdBitmaps = birds;
                break;
            case 1:
                birdBitmaps = birdl;
                break;
            case 2:
                birdBitmaps = redbirds;
                break;
            case 3:
                birdBitmaps = redbirdl;
                break;
            case 4:
                birdBitmaps = abirds;
                break;
            case 5:
                birdBitmaps = dbird;
                break;

            default:
                break;
        }
        return birdBitmaps;

    }

    /**
     * The loop runs once, so the list gets one cloud, starting at x = screenW with top 0 and a
     * speed of 1 to 3.
     */
    private void setValueinCloudList() {
        for (int i = 0; i < 1; i++) {
            cloudlist.add(new Cloud(getCloudimage(), screenW, getCloudspeedx(), 0f));
        }

    }

    private float getCloudtop() {
        return random.nextInt(5) / 100f * screenH;
    }

    private int getCloudspeedx() {

        return random.nextInt(3) + 1;
    }

    private int getCloudx() {
        return random.nextInt(800);
    }

    /**
     * Picks one of the four cloud bitmaps with equal chance. The default branch keeps cloud,
     * though nextInt(4) cannot reach it.
     */
    private Bitmap getCloudimage() {
        Bitmap cloudImage = cloud;
        switch (random.nextInt(4)) {
            case 0:
                cloudImage = cloudone;
                break;
            case 1:
                cloudImage = cloudtwo;
                break;
            case 2:
                cloudImage = cloudfour;
                break;
            case 3:
                cloudImage = cloud;
                break;

            default:
                break;
        }
        return cloudImage;
    }

    /**
     * Decodes each drawable and replaces it with a copy scaled to a fraction of the screen.
     * Backgrounds fill the screen, and the round buttons are 9.375% by 15.625%, e.g. 180 by 168
     * pixels on 1920x1080. Animation frames come from assets instead.
     */
    private void loadImage() {
        bg2 = BitmapFactory.decodeResource(getResources(), R.drawable.homepage);
        bg2 = Bitmap.createScaledBitmap(bg2, screenW, screenH, true);
        bg = BitmapFactory.decodeResource(getResources(), R.drawable.bg);
        bg = Bitmap.createScaledBitmap(bg, screenW, screenH, true);
        play = BitmapFactory.decodeResource(getResources(), R.drawable.play);
        play = Bitmap.createScaledBitmap(play, (int) (screenW * .26), (int) (screenH * .1416667), true);
        playl = BitmapFactory.decodeResource(getResources(), R.drawable.play_light);
        playl = Bitmap.createScaledBitmap(playl, (int) (screenW * .26), (int) (screenH * .1416667), true);
        gameover = BitmapFactory.decodeResource(getResources(), R.drawable.gameover);
        gameover = Bitmap.createScaledBitmap(gameover, (int) (screenW * 0.55125), (int) (screenH * 0.66041667), true);
        quit = BitmapFactory.decodeResource(getResources(), R.drawable.quit);
        quit = Bitmap.createScaledBitmap(quit, (int) (screenW * 0.55125), (int) (screenH * 0.66041667), true);
        sun = BitmapFactory.decodeResource(getResources(), R.drawable.sun);
        // The sun is square, sized from the height on both sides; onDraw relies on that when it
        // rotates the sun about (width/2, width/2).
        sun = Bitmap.createScaledBitmap(sun, (int) (screenH * 0.32291667), (int) (screenH * 0.32291667), true);
        name = BitmapFactory.decodeResource(getResources(), R.drawable.name);
        name = Bitmap.createScaledBitmap(name, (int) (screenW * .79), (int) (screenH * .33541667), true);
        cloud = BitmapFactory.decodeResource(getResources(), R.drawable.cloud);
        cloud = Bitmap.createScaledBitmap(cloud, (int) (screenW * 1.8025), (int) (screenH * 0.27291667), true);
        arrow = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
        // Integer math: on 1920x1080 the arrow is 1920*225/20000 = 21 pixels wide and 1080*23/100
        // = 248 high. These sizes drive the flight step and the tip box in gameplay.
        arrow = Bitmap.createScaledBitmap(arrow, (screenW * 225) / 20000, (screenH * 23) / 100, true);
        cloudone = BitmapFactory.decodeResource(getResources(), R.drawable.cloudone);
        cloudone = Bitmap.createScaledBitmap(cloudone, screenW / 5, screenH / 6, true);
        cloudtwo = BitmapFactory.decodeResource(getResources(), R.drawable.cloudtwo);
        cloudtwo = Bitmap.createScaledBitmap(cloudtwo, screenW / 5, screenH / 6, true);
        cloudfour = BitmapFactory.decodeResource(getResources(), R.drawable.cloudfour);
        cloudfour = Bitmap.createScaledBitmap(cloudfour, screenW / 5, screenH / 6, true);

        home = BitmapFactory.decodeResource(getResources(), R.drawable.homebnt);
        home = Bitmap.createScaledBitmap(home, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        resume = BitmapFactory.decodeResource(getResources(), R.drawable.resume);
        resume = Bitmap.createScaledBitmap(resume, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        resume1 = BitmapFactory.decodeResource(getResources(), R.drawable.resume1);
        resume1 = Bitmap.createScaledBitmap(resume1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);

        home1 = BitmapFactory.decodeResource(getResources(), R.drawable.home_light);
        home1 = Bitmap.createScaledBitmap(home1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        soundonn = BitmapFactory.decodeResource(getResources(), R.drawable.soundon);
        soundonn = Bitmap.createScaledBitmap(soundonn, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        soundonn1 = BitmapFactory.decodeResource(getResources(), R.drawable.setting);
        soundonn1 = Bitmap.createScaledBitmap(soundonn1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        setting = BitmapFactory.decodeResource(getResources(), R.drawable.setting);
        setting = Bitmap.createScaledBitmap(setting, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        setting1 = BitmapFactory.decodeResource(getResources(), R.drawable.setting1);
        setting1 = Bitmap.createScaledBitmap(setting1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        soundof = BitmapFactory.decodeResource(getResources(), R.drawable.soundof);
        soundof = Bitmap.createScaledBitmap(soundof, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        musicof = BitmapFactory.decodeResource(getResources(), R.drawable.musicof);
        musicof = Bitmap.createScaledBitmap(musicof, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        musicon = BitmapFactory.decodeResource(getResources(), R.drawable.musicon);
        musicon = Bitmap.createScaledBitmap(musicon, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        more = BitmapFactory.decodeResource(getResources(), R.drawable.more_apps);
        more = Bitmap.createScaledBitmap(more, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        more1 = BitmapFactory.decodeResource(getResources(), R.drawable.more_light);
        more1 = Bitmap.createScaledBitmap(more1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        nexts = BitmapFactory.decodeResource(getResources(), R.drawable.nxt);
        nexts = Bitmap.createScaledBitmap(nexts, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        nexts1 = BitmapFactory.decodeResource(getResources(), R.drawable.next_light);
        nexts1 = Bitmap.createScaledBitmap(nexts1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        retry = BitmapFactory.decodeResource(getResources(), R.drawable.retry_dark);
        retry = Bitmap.createScaledBitmap(retry, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        retry1 = BitmapFactory.decodeResource(getResources(), R.drawable.retry_light);
        retry1 = Bitmap.createScaledBitmap(retry1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        yes = BitmapFactory.decodeResource(getResources(), R.drawable.yes);
        yes = Bitmap.createScaledBitmap(yes, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        yes1 = BitmapFactory.decodeResource(getResources(), R.drawable.yes1);
        yes1 = Bitmap.createScaledBitmap(yes1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        rate = BitmapFactory.decodeResource(getResources(), R.drawable.rate);
        rate = Bitmap.createScaledBitmap(rate, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        rate1 = BitmapFactory.decodeResource(getResources(), R.drawable.rate1);
        rate1 = Bitmap.createScaledBitmap(rate1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        no = BitmapFactory.decodeResource(getResources(), R.drawable.no);
        no = Bitmap.createScaledBitmap(no, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        no1 = BitmapFactory.decodeResource(getResources(), R.drawable.no1);
        no1 = Bitmap.createScaledBitmap(no1, (int) (screenW * 0.09375), (int) (screenH * 0.15625), true);
        // Each bird loop opens assets named by a prefix plus 1 to 30 and decodes them as
        // ARGB_8888. A missing file or failed decode becomes a RuntimeException, which aborts the
        // constructor. The stream is closed in finally in every case, and close errors are
        // ignored.
        InputStream in = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        for (int i = 0; i < birds.length; i++) {
            in = null;
            try {
                in = assets.open("bird" + (i + 1) + ".png");
                birds[i] = BitmapFactory.decodeStream(in, null, options);
                if (birds[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            // Frames are scaled to 17% by 16% of the screen with integer math, e.g. 326 by 172 on
            // 1920x1080. getBirdRect and resetgame use birds[0] for this size.
            birds[i] = Bitmap.createScaledBitmap(birds[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        for (int i = 0; i < birdl.length; i++) {
            in = null;
            try {
                in = assets.open("lbird" + (i + 1) + ".png");
                birdl[i] = BitmapFactory.decodeStream(in, null, options);
                if (birdl[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset 'left bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset 'left bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

            }
            birdl[i] = Bitmap.createScaledBitmap(birdl[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        for (int i = 0; i < redbirds.length; i++) {
            in = null;
            try {

                in = assets.open("birds" + (i + 1) + ".png");
                redbirds[i] = BitmapFactory.decodeStream(in, null, options);
                if (redbirds[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

            }
            redbirds[i] = Bitmap.createScaledBitmap(redbirds[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        for (int i = 0; i < redbirdl.length; i++) {
            in = null;
            try {

                in = assets.open("birdls" + (i + 1) + ".png");
                redbirdl[i] = BitmapFactory.decodeStream(in, null, options);
                if (redbirdl[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset 'left bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset 'left bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

            }
            redbirdl[i] = Bitmap.createScaledBitmap(redbirdl[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        for (int i = 0; i < abirds.length; i++) {
            in = null;
            try {

                in = assets.open("abird" + (i + 1) + ".png");
                abirds[i] = BitmapFactory.decodeStream(in, null, options);
                if (abirds[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

            }
            abirds[i] = Bitmap.createScaledBitmap(abirds[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        for (int i = 0; i < dbird.length; i++) {
            in = null;
            try {

                in = assets.open("dbird" + (i + 1) + ".png");
                dbird[i] = BitmapFactory.decodeStream(in, null, options);
                if (dbird[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset '" + "right bird" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }

            }
            dbird[i] = Bitmap.createScaledBitmap(dbird[i], (screenW * 17) / 100, (screenH * 16) / 100, true);

        }

        // Runs from the last index down, opening bow7 through bow1; each frame is scaled to 21% by
        // 20% of the screen.
        for (int i = bows.length - 1; i >= 0; i--) {
            in = null;
            try {
                in = assets.open("bow" + (i + 1) + ".png");
                bows[i] = BitmapFactory.decodeStream(in, null, options);
                if (bows[i] == null) {
                    throw new RuntimeException("Couldn't load bitmap from asset '" + "bow" + i + "'");
                }

            } catch (IOException e) {
                throw new RuntimeException("Couldn't load bitmap from asset 'bow" + i + "'");

            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
            bows[i] = Bitmap.createScaledBitmap(bows[i], (screenW * 21) / 100, (screenH * 20) / 100, true);

        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * A new thread is created each time the surface appears, because a finished Thread cannot be
     * started again.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

        thread = new GameThread(getHolder(), this);
        thread.setRunning(true);
        thread.start();

    }

    /**
     * Draws one frame in this order: the background, the sun turning one degree per call about its
     * centre, then the home page or the game. The exit and settings overlays come last, so they
     * sit on top. Any exception is caught and dropped, which ends that frame where it failed.
     */
    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        try {

            c.drawBitmap(bg, 0, 0, clean);

            degree++;
            if (degree == 360) {
                degree = 0;
            }
            c.save();
            // The pivot uses the width for both axes, which works because the sun bitmap is
            // square.
            c.rotate(degree, (sun.getWidth() / 2), (sun.getWidth() / 2));
            c.drawBitmap(sun, 0, 0, clean);
            c.restore();
            if (ishomepage) {

                c.drawBitmap(bg2, 0, 0, clean);
                mainMenu.homepagedraw(c);

            }

            else if (isPlayingMode)
                gameplay(c);

            if (isexitpage)
                quitDialog.drawexitbutton(c);

            if (settingpage)
                soundButton.settingpageDraw(c);
        } catch (Exception e) {
        }

    }

    /**
     * Draws the end-of-level panels and the bottom status line. All text is drawn twice at the
     * same spot, first with the green stroke paint and then with the yellow fill paint, which
     * gives outlined lettering. Text size is a twelfth of the height, e.g. 90 on a 1080-pixel
     * screen.
     */
    private void drawpanels(Canvas c) {
        paint.setTextSize(screenH / 12);
        paint.setAntiAlias(true);
        paint.setSubpixelText(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);

        fillpaint.setTextSize(screenH / 12);
        fillpaint.setAntiAlias(true);
        fillpaint.setSubpixelText(true);
        fillpaint.setColor(ctx.getResources().getColor(R.color.yellow));

        paint.setColor(ctx.getResources().getColor(R.color.green));

        // lvcompsound counts frames on this panel. The sound plays only when it reaches 1, so once
        // per completion, until the next button or resetgame sets it back to 0.
        if (levelcomplete) {
            lvcompsound++;
            if (lvcompsound == 1)
                if (!soundoff) {
                    Sound.stopSound(17);
                    Sound.playSound(17);
                }
            // Stays set while the panel shows; the next button clears it.
            ispaused = true;
            c.drawBitmap(gameover, (screenW - gameover.getWidth()) / 2, (screenH - gameover.getHeight()) / 2, null);

            // Centred on 48% of the width by subtracting half the measured text width.
            c.drawText(ctx.getString(R.string.LevelComplted), (screenW * 0.48f - paint
                    .measureText(ctx.getString(R.string.LevelComplted)) * 0.5f), screenH * 0.4f, paint);

            c.drawText(ctx.getString(R.string.LevelComplted), (screenW * 0.48f - fillpaint
                    .measureText(ctx.getString(R.string.LevelComplted)) * 0.5f), screenH * 0.4f, fillpaint);

            // Cycles count through the 30 right-facing bird frames, one step per frame, wrapping
            // to 0.
            count++;
            if (count == birds.length)
                count = 0;
            c.drawBitmap(birds[count], (screenW - birds[0].getWidth()) / 2, (screenH * 0.25f), null);
            if (!homebtnpress)
                c.drawBitmap(home, screenW * 0.27f, screenH * 0.58f, paint);
            else
                c.drawBitmap(home1, screenW * 0.27f, screenH * 0.58f, paint);
            retryrect = new Rect((int) (screenW * 0.64f), (int) (screenH * 0.58f),
                    (int) (screenW * 0.64) + nexts.getWidth(), (int) (screenH * 0.55) + nexts.getHeight());
            if (!nextbtnpress)
                c.drawBitmap(nexts, screenW * 0.64f, screenH * 0.58f, paint);
            else
                c.drawBitmap(nexts1, screenW * 0.64f, screenH * 0.58f, paint);
            homes = new Rect((int) (screenW * 0.27f), (int) (screenH * 0.58f),
                    (int) (screenW * 0.27f) + nexts.getWidth(), (int) (screenH * 0.55f) + nexts.getHeight());
        } else if (levelfaild) {
            // Same one-shot pattern as the completion sound, using lvfailssound.
            lvfailssound++;
            if (lvfailssound == 1)
                if (!soundoff) {
                    Sound.stopSound(19);
                    Sound.playSound(19);
                }
            ispaused = true;
            c.drawBitmap(gameover, (screenW - gameover.getWidth()) / 2, (screenH - gameover.getHeight()) / 2, null);
            if (!homebtnpress1)
                c.drawBitmap(home, (screenW * 0.27f), (float) (screenH * 0.63), paint);
            else
                c.drawBitmap(home1, (screenW * 0.27f), (float) (screenH * 0.63), paint);

            if (!retrybtnpress)
                c.drawBitmap(retry, (screenW * 0.64f), (float) (screenH * 0.63), paint);
            else
                c.drawBitmap(retry1, (screenW * 0.64f), (float) (screenH * 0.63), paint);
            // The best score comes from MainActivity.gamehighScore; the new score is this round's
            // score.
            c.drawText("Best Score: " + MainActivity.gamehighScore, (screenW * 0.48f - paint.measureText("Best Score: "
                    + MainActivity.gamehighScore) * 0.5f), screenH * 0.47f, paint);

            c.drawText("Best Score: " + MainActivity.gamehighScore, (screenW * 0.48f - fillpaint.measureText("Best Score: "
                    + MainActivity.gamehighScore) * 0.5f), screenH * 0.47f, fillpaint);

            c.drawText("New Score: " + score, (screenW * 0.48f - paint.measureText("New Score: " + score) * 0.5f),
                    screenH * 0.58f, paint);

            c.drawText("New Score: " + score, (screenW * 0.48f - fillpaint.measureText("New Score: " + score) * 0.5f),
                    screenH * 0.58f, fillpaint);

        }
        // Status line at 98% of the height: moves left at 15% of the width and score at 64%.
        c.drawText(ctx.getString(R.string.moves) + ": " + arow, screenW * 0.15f, screenH * 0.98f, paint);

        c.drawText(ctx.getString(R.string.moves) + ": " + arow, screenW * 0.15f, screenH * 0.98f, fillpaint);
        c.drawText(ctx.getString(R.string.score) + ": " + score, screenW * 0.64f, screenH * 0.98f, paint);

        c.drawText(ctx.getString(R.string.score) + ": " + score, screenW * 0.64f, screenH * 0.98f, fillpaint);

    }

    /**
     * Starts a round: 50 arrows, zero score, aiming allowed, and every counter at 0 so the
     * one-shot sounds can play again. Each bird is parked just past the right edge, at screenW
     * plus three quarters of a bird width, e.g. 1920 + 326*3/4 = 2164. levelcomplete and
     * levelfaild are left for callers to clear.
     */
    public static void resetgame() {

        arow = 50;
        score = 0;
        touch = true;
        failedscounter = 0;
        completecounter = 0;
        Mainmenu.homesound = 0;
        lvfailssound = 0;
        lvcompsound = 0;
        flightcounter = 0;
        arrowhit = false;
        for (int i = 0; i < birdlist.size(); i++) {
            birdlist.get(i).birdx = screenW + birds[0].getWidth() * 3 / 4;
        }

    }

    /**
     * One frame of play, in order: clouds, bg2 over them, birds with hit tests, score popups, the
     * arrow's flight step, bow and arrow, the out-of-arrows check, and the panels. Birds are
     * tested before the arrow moves, so a hit uses the tip box from the previous frame or from the
     * release.
     */
    private void gameplay(Canvas c) {

        showcloud(c);
        c.drawBitmap(bg2, 0, 0, clean);

        showbird(c);

        if (points.isVisible()) {
            points.paint(c);
        }

        if (upclick) {
            // Moves the arrow about arrow.getHeight()/5 pixels per frame (integer division, 49 for
            // a 248-pixel arrow) toward the release point. Example on 1920x1080 with a release at
            // (960, 540): the x step is 0. The y step is (540-1080)*49 divided by the distance
            // from (950, 832) to (960, 540), about 292.2, so yin falls by about 90.6 per frame.
            xin += (upx - (screenW / 2)) * (arrow.getHeight() / 5)
                    / getLength((screenW / 2 - arrow.getWidth() / 2), upx, (screenH - arrow.getHeight()), upy);
            yin += (upy - screenH) * (arrow.getHeight() / 5)
                    / getLength((screenW / 2 - arrow.getWidth() / 2), upx, (screenH - arrow.getHeight()), upy);
            // arrowrect is null only after a flight has ended, so no box is rebuilt until a new
            // release calls createArrowRect.
            if (arrowrect != null)
                createArrowRect();

            // The flight ends when the arrow's left edge leaves the screen sideways, or when its
            // top is a full arrow height above the top edge.
            if ((((screenW / 2) - arrow.getWidth() / 2 + xin < 0)
                    || ((screenW / 2) - arrow.getWidth() / 2 + xin >= screenW) || ((screenH - arrow.getHeight() + yin) < -arrow
                    .getHeight()))) {

                xin = 0;
                yin = 0;

                arrowrect = null;

                touch = true;
                upclick = false;
                move = false;
                // A miss costs one arrow, a flight that touched a bird costs none, and arow never
                // drops below 0.
                if (!arrowhit)
                    if (arow > 0) {
                        arow--;
                    }
                arrowhit = false;

            }
            // After 500 frames of flight, aiming is allowed again even if the arrow has not left
            // the screen.
            flightcounter++;
            if (flightcounter >= 500) {
                touch = true;
                flightcounter = 0;
            }
        }
        if (downclick) {
            // Release animation: frame goes from 6 to 4, 2 and 0, then -2 trips the reset back to
            // 6 and stops. So bows[4], bows[2] and bows[0] are shown, followed by the rest frame.
            if (frameanimation) {
                frame -= 2;
                if (frame < -1) {
                    frame = 6;
                    frameanimation = false;
                }
            }
            // While aiming or in flight, rotateMe turns the bow and arrow about their bottom
            // centres; the arrow also carries the flight offset.
            c.drawBitmap(bows[frame], rotateMe(bows[frame], screenW / 2 - bows[frame].getWidth() / 2, screenH
                            - bows[frame].getHeight()), clean

            );
            c.drawBitmap(

                    arrow,
                    rotateMe(arrow, (screenW / 2 - arrow.getWidth() / 2 + xin), (screenH - arrow.getHeight() + yin)),
                    clean
            );
        } else {

            // Without an aim, both sit upright at the bottom centre.
            c.drawBitmap(bows[frame], screenW / 2 - bows[frame].getWidth() / 2, (screenH - bows[frame].getHeight()),
                    clean);
            c.drawBitmap(arrow, screenW / 2 - arrow.getWidth() / 2, (screenH - arrow.getHeight()), clean);
        }

        // With no arrows left, input is blocked every frame. The fail panel appears only after 21
        // such frames, since failedscounter must exceed 20.
        if (arow == 0) {

            failedscounter++;
            if (failedscounter > 20) {
                failedscounter = 0;
                levelfaild = true;
            }

            touch = false;
        }

        drawpanels(c);
        if (backbuttonpress)
            backPress.drawbutton(c);
    }

    /**
     * Builds a 6-by-6 box one arrow height from the bottom centre plus the flight offset, at angle
     * 90 + 4.5*(currentDirection - 20) degrees. At currentDirection 20 the angle is 90, cos is 0
     * and sin is 1. The centre is then (screenW/2 + xin, screenH + yin - arrowHeight), the arrow's
     * tip when upright.
     */
    private void createArrowRect() {
        arrowrect = new Rect((int) (screenW / 2 - 3 + xin - (arrow.getHeight() * Math.cos(Math
                .toRadians(90 + (float) (4.5 * (currentDirection - 20.0) ))))),
                (int) (screenH - 3 + yin - (arrow.getHeight() * Math.sin(Math
                .toRadians(90 + (float) (4.5 * (currentDirection - 20.0) ))))),
                (int) (screenW / 2 - 3 + xin - (arrow.getHeight() * Math.cos(Math
                        .toRadians(90 + (float) (4.5 * (currentDirection - 20.0)))))
                        + 6.0),
                (int) (screenH - 3 + yin - (arrow.getHeight() * Math.sin(Math
                        .toRadians(90 + (float) (4.5 * (currentDirection - 20.0)))))
                        + 6.0));

    }

    @SuppressLint("FloatMath")
    private float getLength(float startx, float endx, float starty, float endy) {

        // Euclidean distance between (startx, starty) and (endx, endy).
        return (float) Math.sqrt(Math.pow(startx - endx, 2) + Math.pow(starty - endy, 2));
    }

    /**
     * On each bird the box touches, arrowhit is set. On the first hit on that bird, it also plays
     * sound 0, adds the height-based score and starts a popup at the box. Later frames of the same
     * overlap only keep fall set, and a bird overlapping the box is not drawn that frame.
     */
    private void showbird(Canvas c) {

        for (int i = 0; i < birdlist.size(); i++) {
            if (birdlist.get(i) != null) {

                if (((arrowrect != null && Rect.intersects(arrowrect, birdlist.get(i).getCollisionBox())))) {

                    arrowhit = true;
                    if (!birdlist.get(i).fall) {
                        if (!soundoff) {
                            Sound.stopSound(0);
                            Sound.playSound(0);
                        }
                        int temp, cm = 0;
                        int tempScore = getScore(arrowrect.top);
                        score += tempScore;
                        Vector<String> v = new Vector<String>();
                        // Splits the points into decimal digits, least significant first, then
                        // copies them in reverse so arr is most significant first. For example, 37
                        // gives v = [7, 3] and arr = [3, 7]; a score of 0 gives an empty array.
                        while (tempScore > 0) {
                            temp = tempScore % 10;
                            v.addElement(temp + "");
                            tempScore = tempScore / 10;
                        }
                        int[] arr = new int[v.size()];
                        for (int j = v.size() - 1; j >= 0; j--) {
                            arr[cm] = Integer.parseInt(v.elementAt(j));
                            cm++;
                        }
                        points.setPoints(arrowrect.left, arrowrect.top, arr, true);
                    }
                    birdlist.get(i).fall = true;

                } else
                    birdlist.get(i).drawbird(c);
            }
        }
    }

    /**
     * Scores by the box's top edge in 15% bands of the height, paying more higher up: 40-50,
     * 30-40, 20-30, 10-20, then 5-10 down to 75%. Bounds are strict, so a top exactly on 0 or a
     * band edge, or below 75%, scores 0. On 1080 pixels, a top of 200 lies between 162 and 324 and
     * scores 30 to 40.
     */
    private int getScore(int top) {
        int score = 0;
        if (top > 0f && top < 0.15 * screenH)
            score = random.nextInt(11) + 40;
        else if (top > 0.15 * screenH && top < 0.3 * screenH)
            score = random.nextInt(11) + 30;
        else if (top > 0.3 * screenH && top < 0.45 * screenH)
            score = random.nextInt(11) + 20;
        else if (top > 0.45 * screenH && top < 0.6 * screenH)
            score = random.nextInt(11) + 10;
        else if (top > 0.6 * screenH && top < 0.75 * screenH)
            score = random.nextInt(6) + 5;
        else
            score = 0;
        return score;
    }

    private void showcloud(Canvas c) {

        for (int i = 0; i < cloudlist.size(); i++) {
            if (cloudlist.get(i) != null) {
                cloudlist.get(i).drawcloud(c);

            }

        }

    }

    /**
     * Routes each event by screen flag in priority order: exit dialog, home page (where settings
     * and home handlers both receive it), back-press dialog, then play. In play, the level panels
     * are handled first, then the aim gesture if touch is set. Synchronized on the view; returns
     * true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public synchronized boolean onTouchEvent(MotionEvent event) {

        if (isexitpage) {
            quitDialog.exittouch(event);
        }

        else if (ishomepage) {
            if (settingpage)
                soundButton.settingtouch(event);

            mainMenu.hometouch(event);

        }

        else if (backbuttonpress) {
            backPress.backtouch(event);
        }

        else if (isPlayingMode) {
            if (levelcomplete) {

                // Button rects are rebuilt on every event, separately from the ones drawn in
                // drawpanels.
                retryrect = new Rect((int) (screenW * 0.63f), (int) (screenH * 0.55f),
                        (int) (screenW * 0.63) + nexts.getWidth(), (int) (screenH * 0.55) + nexts.getHeight());
                homes = new Rect((int) (screenW * 0.28f), (int) (screenH * 0.55f),
                        (int) (screenW * 0.28f) + nexts.getWidth(), (int) (screenH * 0.55f) + nexts.getHeight());
                // A down only marks a button as pressed; the action runs on the following up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int dne_x = (int) event.getX();
                    int dne_y = (int) event.getY();
                    if (retryrect.contains(dne_x, dne_y)) {
                        nextbtnpress = true;
                    }
                    if (homes.contains(dne_x, dne_y)) {
                        homebtnpress = true;
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Both buttons act on release wherever the finger is, as long as the down
                    // landed on them. Home returns to the home page. Next saves state, zeroes the
                    // score and unpauses, leaving arow as it was.
                    if (homebtnpress) {
                        homebtnpress = false;

                        ishomepage = true;
                        levelcomplete = false;
                        touch = true;
                        completecounter = 0;

                        if (!soundoff) {
                            Sound.stopSound(2);
                            Sound.playSound(2);
                        }
                    }
                    if (nextbtnpress) {
                        ((MainActivity) ctx).saveState();
                        nextbtnpress = false;
                        touch = true;
                        completecounter = 0;
                        lvcompsound = 0;
                        levelcomplete = false;
                        ispaused = false;
                        score = 0;
                        if (!soundoff) {
                            Sound.stopSound(2);
                            Sound.playSound(2);
                        }
                    }
                }
            }

            else if (levelfaild) {
                // This panel acts on where the finger is released. A down only lights a button,
                // and an up clears one pressed flag; the release point then picks retry, home or
                // nothing.
                failedhome = new Rect((int) (screenW * 0.28f), (int) (screenH * .63), (int) (screenW * 0.28f)
                        + nexts.getWidth(), (int) (screenH * .63) + nexts.getHeight());
                retryrect = new Rect((int) (screenW * 0.63f), (int) (screenH * .63), (int) (screenW * 0.63)
                        + nexts.getWidth(), (int) (screenH * .63) + nexts.getHeight());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    int dnex = (int) event.getX();
                    int dney = (int) event.getY();
                    if (retryrect.contains(dnex, dney)) {
                        retrybtnpress = true;
                    }
                    if (failedhome.contains(dnex, dney)) {
                        homebtnpress1 = true;
                    }

                }

                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    int unex = (int) event.getX();
                    int uney = (int) event.getY();
                    if (homebtnpress1)
                        homebtnpress1 = false;

                    else if (retrybtnpress)
                        retrybtnpress = false;

                    // Retry saves state, resets the round through resetgame, clears the fail panel
                    // and shows an interstitial through MainActivity.
                    if (retryrect.contains(unex, uney)) {
                        ((MainActivity) ctx).saveState();
                        resetgame();
                        if (!soundoff) {
                            Sound.stopSound(2);
                            Sound.playSound(2);
                        }
                        touch = true;
                        levelfaild = false;
                        ispaused = false;
                        lvfailssound = 0;
                        MainActivity.displayInterstitial();
                    } else if (failedhome.contains(unex, uney)) {
                        ((MainActivity) ctx).saveState();
                        ishomepage = true;
                        levelfaild = false;
                        touch = true;

                        if (!soundoff) {
                            Sound.stopSound(2);
                            Sound.playSound(2);
                        }

                    }
                }
            }

            // Aim gesture: a down starts an aim, a move updates it, and an up launches the arrow.
            // touch is cleared at launch, so no new aim starts until the flight ends.
            if (touch)
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        downx = (int) event.getX();
                        downy = (int) event.getY();
                        // Central band from 10% to 90% of the width; only inside it can a gesture
                        // arm move and launch.
                        touchArea = new Rect((int) (screenW * 0.1), 0, (int) (screenW * 0.9), screenH);
                        // Downs in the top strip, one arrow height tall, are ignored.
                        if (downx >= 0 && downx <= screenW && downy >= arrow.getHeight()
                                && downy <= screenH) {
                            downclick = true;
                            if (touchArea.contains(downx, downy))
                                move = true;

                            double y_r;
                            double x_r;

                            // x_r is mirrored, so a touch left of centre gives a positive value,
                            // and y_r is 0 or negative on screen. acos of x_r over the distance
                            // gives 0 to pi, scaled to 0 to 40. A touch straight above centre
                            // gives pi/2, so 20; a touch far left near the bottom approaches 0.
                            x_r = -(downx - screenW / 2);
                            y_r = (downy - screenH);
                            // aim direction on a 0..40 scale
                            currentDirection = Math.acos(x_r / (Math.sqrt((x_r * x_r) + (y_r * y_r)))) * 40.0
                                    / Math.PI;
                            // acos already stays within 0 to pi, so these clamps only hold the 0
                            // to 40 range.
                            if (currentDirection < 0)
                                currentDirection = 0;
                            if (currentDirection > 40)
                                currentDirection = 40;
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // Launches only if move was set during this gesture and the release is
                        // inside the band; the release point becomes the flight target used by
                        // gameplay.
                        if (move) {

                            upx = (int) event.getX();
                            upy = (int) event.getY();
                            touchArea = new Rect((int) (screenW * 0.1), 0, (int) (screenW * 0.9), screenH);
                            if (touchArea.contains(upx, upy)) {
                                upclick = true;
                                if (!soundoff) {
                                    Sound.stopSound(20);
                                    Sound.playSound(20);
                                }
                                // Starts the bow release frames, blocks aiming, builds the first
                                // tip box and restarts the flight cap.
                                frameanimation = true;
                                touch = false;
                                createArrowRect();
                                flightcounter = 0;
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:

                        // Dragging inside the band re-aims with the same formula as a down and
                        // arms move. So a gesture that began outside the band can still launch.
                        movex = (int) event.getX();
                        movey = (int) event.getY();
                        touchArea = new Rect((int) (screenW * 0.1), 0, (int) (screenW * 0.9), screenH);
                        if (touchArea.contains(movex, movey)) {
                            downclick = true;

                            move = true;
                            double y_r;
                            double x_r;

                            x_r = -(movex - screenW / 2);
                            y_r = movey - screenH;
                            // aim direction on a 0..40 scale
                            currentDirection = Math.acos(x_r / (Math.sqrt((x_r * x_r) + (y_r * y_r)))) * 40.0
                                    / Math.PI;
                            if (currentDirection < 0)
                                currentDirection = 0;
                            if (currentDirection > 40)
                                currentDirection = 40;
                        }

                        break;
                }

        }

        return true;
    }

    /**
     * Rotates a bitmap by 4.5 * (currentDirection - 20) degrees about its bottom centre, then
     * moves its top-left to (xcenter, ycenter). The bottom centre thus lands at (xcenter +
     * width/2, ycenter + height). A new Matrix is made on each call.
     */
    public Matrix rotateMe(Bitmap bm, float xcenter, float ycenter) {
        Matrix mtx = new Matrix();
        mtx.postRotate((float) (4.5 * (currentDirection - 20.0) ), (bm.getWidth() / 2), bm.getHeight());
        mtx.postTranslate(xcenter, ycenter);

        return mtx;
    }

    /**
     * Stops the thread's loop, then waits for it to end before the surface goes away, retrying
     * join whenever it is interrupted.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        boolean retry = true;
        thread.setRunning(false);

        while (retry) {
            try {
                thread.join();
                retry = false;
            } catch (InterruptedException e) {
                // keep trying until the thread has finished
            }
        }

    }

    /**
     * Silent and vibrate ringer modes mute game sounds, and normal mode unmutes them; any other
     * mode leaves soundoff unchanged. Runs on the background thread started by the constructor.
     */
    private void sound_ini() {
        if (MainActivity.audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT)
            soundoff = true;
        if (MainActivity.audio.getRingerMode() == AudioManager.RINGER_MODE_VIBRATE)
            soundoff = true;
        if (MainActivity.audio.getRingerMode() == AudioManager.RINGER_MODE_NORMAL)
            soundoff = false;
    }

    /**
     * Only asks the thread to stop; unlike surfaceDestroyed, it does not wait for it.
     */
    public void shutdown() {
        this.thread.setRunning(false);
    }

    /**
     * Replaces the thread with a new, unstarted GameThread; surfaceCreated creates and starts its
     * own.
     */
    public void startup() {
        thread = new GameThread(getHolder(), this);

    }

    /**
     * Takes the lock on mSurfaceHolder and releases it at once, changing no state.
     */
    public void cleanUp() {
        synchronized (mSurfaceHolder) {
            return;
        }
    }

}
