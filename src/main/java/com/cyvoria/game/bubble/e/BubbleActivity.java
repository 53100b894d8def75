/*
 * Runs the bubble game screen. onCreate finds the views, hides the avatar grid and the end-of-game
 * panels, sizes text and the static bubble size to the screen, posts initGameView to build the
 * model, and starts the intro. The intro is a chain of alpha animations on aboutView, where each
 * animation's end starts the next; it ends at the avatar grid, or jumps there when the player
 * skips it. Picking an avatar fades the grid out and then creates the player bubble in the model
 * that is already running. gameOver and experimentOver show a panel that fades in and out, then
 * return to the avatar grid.
 */
package com.cyvoria.game.bubble.e;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvoria.game.GameActivity;
import com.cyvoria.game.GameView;
import com.cyvoria.game.bubble.AvatarImageAdapter;
import com.cyvoria.game.bubble.Bubble;
import com.cyvoria.game.bubble.BubbleModel;
import com.cyvoria.game.bubble.PlayerBubble;
import com.cyvoria.game.bubble.Ring;
import com.cyvoria.game.bubble.Star;

import java.util.Random;

public class BubbleActivity extends GameActivity {
	
	/**
	 * Count of ordinary bubbles built by the loop in initGameView; as a mutable static it is
	 * shared by every instance in the process.
	 */
	public static int NUMBER_OF_BUBBLES = 20;
	/**
	 * Base size for bubbles and the player. onCreate overwrites it on screens whose shorter side
	 * is under 600, and because it is static the new value stays for later instances in the same
	 * process.
	 */
	public static int BUBBLE_BASE_SIZE = 20;

	RelativeLayout welcomeView;
	RelativeLayout 
			aboutView,
			skipIntroView,
			gameOverView,
			experimentOverView;
	
	TextView 
			aboutTextView,
			experimentOverTextView,
			gameOverTextView;
	
	/**
	 * Holds the most recently created alpha animation. Each fade method replaces it, but a running
	 * animation keeps its own listener, so reassigning this field does not stop it.
	 */
	Animation fadeAnimation;
	/**
	 * Set only by the skip-intro touch. The intro's fade-out steps check it so the message chain
	 * stops and does not call fadeInAvatars a second time.
	 */
	boolean introSkipped = false;
	
	
	GridView avatarGridView = null;


	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_bubble, menu);
		return true;
	}
	
	public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        // Each item is a toggle whose title is set to name what the next tap will do, so after
        // pausing the item reads Resume. The music case needs backgroundMusic, which exists only
        // after initGameView has run.
        switch (item.getItemId()) {
 
        case R.id.menu_background_music:
        	if(backgroundMusic.isPlaying()) {
        		item.setTitle("Background Music On");
        		backgroundMusic.pause();
        	} else {
        		item.setTitle("Background Music Off");
        		backgroundMusic.start();
        	}
        	break;
        	
        case R.id.menu_pause:
			if(gameView.isPaused()) {
				gameView.resume();
				item.setTitle("Pause");
			} else {
				gameView.pause();
				item.setTitle("Resume");
			}
			break;
 		default:
            // Items not handled here go to the superclass, and its result is returned unchanged.
            result = super.onOptionsItemSelected(item);
        }
 
        return result;
    }
	
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bubble);
        
        welcomeView = (RelativeLayout)findViewById(R.id.welcomeView);
        
        aboutView = (RelativeLayout)findViewById(R.id.aboutView);
        
        skipIntroView = (RelativeLayout)findViewById(R.id.skipIntroView);

        // gameView is inherited from GameActivity; it is filled here before the posted
        // initGameView uses it.
        gameView = (GameView)findViewById(R.id.gameView); 
        
        gameOverView = (RelativeLayout)findViewById(R.id.gameOverView);
        experimentOverView = (RelativeLayout)findViewById(R.id.experimentOverView);
        
        
        // The avatar grid starts hidden until fadeInAvatars shows it, and the end-of-game panels
        // stay hidden until gameOver or experimentOver.
        welcomeView.setVisibility(View.GONE);
        
        gameOverView.setVisibility(View.GONE);
        experimentOverView.setVisibility(View.GONE);
        
        avatarGridView  = (GridView)findViewById(R.id.avatarGridView);
        avatarGridView.setAdapter(new AvatarImageAdapter(this));
  
        
        avatarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@Override
    		public void onItemClick(AdapterView<?> parent, View v, int position,long id) {
    			skipIntroView.setVisibility(View.GONE);
    			
    	        // position is used directly as an index into AvatarImageAdapter.avatarNames to
    	        // load the bitmap for the tapped tile.
    	        Bitmap avatar = AvatarImageAdapter.getAvatar(getResources(), AvatarImageAdapter.avatarNames[position]);
    			fadeOutAvatars(avatar);
    		}
        });
        
        
        TextView skipIntroTextView = (TextView)findViewById(R.id.skipIntroTextView);
        skipIntroTextView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The flag is set first, so a fade-out still running on aboutView ends without
				// starting the next message. A fade-in that is already running still goes on to
				// its fade-out.
				introSkipped = true;
				fadeInAvatars();
				return true;
			}
        	
        });

        
        // The smaller display dimension drives the scaling below, so portrait and landscape give
        // the same sizes.
        int shorterSide = Math.min(mDisplay.getWidth(), mDisplay.getHeight());
        
        
        aboutTextView = (TextView)findViewById(R.id.aboutTextView);
        gameOverTextView =(TextView)findViewById(R.id.gameOverTextView);
        experimentOverTextView =(TextView)findViewById(R.id.experimentOverTextView);
        
        
        
        // Only screens whose shorter side is below 600 are scaled; larger ones keep the layout's
        // text sizes and the default BUBBLE_BASE_SIZE of 20. For a shorter side of 480: w = 288,
        // BUBBLE_BASE_SIZE = 180 / 15 = 12, message text size = 18 + 6 = 24, and skip text size =
        // 10 + 6 = 16.
        if(shorterSide < 600) {
            int w = (int)(shorterSide * 0.6f);
            
            BUBBLE_BASE_SIZE = (int)((shorterSide - 300) / 15f);
            
            aboutTextView.setWidth(w);
            aboutTextView.setHeight(w);
			aboutTextView.setTextSize(18 + (int)((shorterSide - 300) / 30f));
            
            aboutTextView.setWidth(w);
            aboutTextView.setHeight(w);
            gameOverTextView.setTextSize(18 + (int)((shorterSide - 300) / 30f));            
            gameOverTextView.setWidth(w);
            gameOverTextView.setHeight(w);
            
            experimentOverTextView.setTextSize(18 + (int)((shorterSide - 300) / 30f));
            experimentOverTextView.setWidth(w);
            experimentOverTextView.setHeight(w);
            
            
            skipIntroTextView.setTextSize(10 + (int)((shorterSide- 300) / 30f));

        }
        
        
    	// Posted rather than called directly, so initGameView runs later on the UI thread, after
    	// onCreate returns. backgroundMusic, gameModel, ring and heart are set only once it has
    	// run.
    	gameView.post(new Runnable() {

			@Override
			public void run() {
				initGameView();
			}
        	
        });
    	
    	
    	// Called synchronously, so the first message's animation is started before the posted
    	// initGameView builds the model.
    	showIntroMessage();


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // backgroundMusic is created in initGameView; release frees the media player's resources
        // when the activity is destroyed.
        backgroundMusic.release();
    }

    
    /**
     * Fades the avatar grid from opaque to transparent over one second. Only when that ends is the
     * grid removed and the player created with the chosen bitmap, so the player never appears
     * while the grid is still showing.
     */
    public void fadeOutAvatars(final Bitmap avatar) {

    	
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(1000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				welcomeView.setVisibility(View.GONE);
				
				initGamePlayer(avatar);
			}
    		
    	});
    	
    	welcomeView.startAnimation(fadeAnimation);
    	

    	
    }
    
    
    /**
     * Entry to the intro chain. Each message fades in over 5 s and its end starts the matching
     * fade-out (2 s, or 5 s for the last message). Each fade-out's end starts the next message
     * only while introSkipped is false, and after message 4 the chain ends in fadeInAvatars.
     */
    public void showIntroMessage() {
    	if(!introSkipped)
    		fadeInMessage1();
    }
    
    public void fadeInMessage1() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(5000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutMessage1();
			}
    		
    	});
    	
    	// The text is set before the animation starts, so the new message is the one that fades
    	// in.
    	aboutTextView.setText("In the dark universe, there is a planet x...");
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    
    public void fadeOutMessage1() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(2000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Only fade-out ends check the flag, so a skip during a fade-in still lets that
				// message fade out before the chain stops.
				if(!introSkipped)
					fadeInMessage2();
			}
    		
    	});
    	
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    
    public void fadeInMessage2() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(5000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutMessage2();
			}
    		
    	});
    	

    	aboutTextView.setText("The life forms on the planet you have never seen ...");
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    
    public void fadeOutMessage2() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(2000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(!introSkipped)
					fadeInMessage3();
			}
    		
    	});
    	
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    
    public void fadeInMessage3() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(5000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutMessage3();
			}
    		
    	});
    	

    	aboutTextView.setText("The only way to be survived is to absorve others, and to grow to become Predator, or you are absorved ...");
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    
    public void fadeOutMessage3() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(2000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if(!introSkipped)
					fadeInMessage4();
			}
    		
    	});
    	
    	aboutView.startAnimation(fadeAnimation);
    	
    }

    
    
    public void fadeInMessage4() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(5000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutMessage4();
			}
    		
    	});
    	

    	aboutTextView.setText("The only way to join them is to choose an Avatar, and the only way to identify yourself, is your red heart beat ...");
    	aboutView.startAnimation(fadeAnimation);
    }
    
    public void fadeOutMessage4() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	// The last message fades out over 5 seconds instead of the 2 used for the earlier ones.
    	fadeAnimation.setDuration(5000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Without this check a skipped intro would call fadeInAvatars again here and
				// restart the grid's fade-in.
				if(!introSkipped) 
					fadeInAvatars();
			}
    		
    	});
    	
    	aboutView.startAnimation(fadeAnimation);
    	
    }
    

	/**
	 * Shared return point to the avatar grid, reached from the end of the intro, from the skip
	 * touch, and after each end-of-game panel. It removes the intro panels, makes the grid visible
	 * and fades it in over one second; its end listener does nothing.
	 */
	public void fadeInAvatars() {
    	aboutView.setVisibility(View.GONE);
    	skipIntroView.setVisibility(View.GONE);
    	
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(1000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
    		
    	});

    	welcomeView.setVisibility(View.VISIBLE);
    	welcomeView.startAnimation(fadeAnimation);
	}
	
	
	/**
	 * Bubble images, loaded in initGameView and picked by index through bubbleTypes.
	 */
	Bitmap b_1 = null;
	Bitmap b_2 = null;
	Bitmap b_3 = null;
	Bitmap b_4 = null;
	Bitmap b_5 = null;
	Bitmap b_6 = null;
	Bitmap b_7 = null;
	Bitmap b_8 = null;
	Bitmap b_9 = null;
	Bitmap ringImage = null;
	Bitmap collisionImage = null;
	/**
	 * Passed to each PlayerBubble in initGamePlayer; it stays null until initGameView has loaded
	 * it.
	 */
	Bitmap heart = null;
	
	/**
	 * Created in initGameView and ended in initGamePlayer when a player joins.
	 */
	Ring ring;
	MediaPlayer backgroundMusic;
	
	public void initGameView() {
		
		// Every bitmap below is decoded as 32-bit ARGB_8888 with dithering on.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither = true;
		opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		
		gameModel = new BubbleModel(1);
		// Screen size is stored before gameView.init and before any object is placed, because the
		// random positions use it as an exclusive bound and nextInt needs a positive bound.
		gameModel.screenWidth = mDisplay.getWidth();
		gameModel.screenHeight = mDisplay.getHeight();
		
		backgroundMusic = MediaPlayer.create(this, R.raw.background);
		// Looping makes the track restart at its end; playback starts at the end of this method.
		backgroundMusic.setLooping(true);
		
		gameView.init(this, gameModel);
		
		Bitmap star_red = BitmapFactory.decodeResource(getResources(),R.drawable.star_red, opts);
		Bitmap star_white = BitmapFactory.decodeResource(getResources(),R.drawable.star_white, opts);
		Bitmap[] starTypes = {star_red,star_white};
		
		
		Random random = new Random();
		
		int maxStar = 30;
		// The 30 stars alternate red and white by index parity (even i red, odd i white). Each
		// gets size 4 to 23 from nextInt(20) + 4 and a random point on the screen.
		for(int i = 0 ;i < maxStar;i++) {
			int type = i % starTypes.length;
			int starSize = random.nextInt(20) + 4;
			
			Star star = new Star(i,starTypes[type],
					random.nextInt(gameModel.screenWidth), 
					random.nextInt(gameModel.screenHeight), 
					starSize,
					gameModel);
			
			// A failed add is printed and the loop goes on with the next star.
			try {
				gameModel.addSceneObject(star);
			} catch (Exception e) {
				e.printStackTrace();
			}
					
		}
		
		
		heart = BitmapFactory.decodeResource(getResources(),R.drawable.heart, opts);
		collisionImage = BitmapFactory.decodeResource(getResources(),R.drawable.collision, opts);
		ringImage = BitmapFactory.decodeResource(getResources(),R.drawable.ring, opts);
		b_1 = BitmapFactory.decodeResource(getResources(),R.drawable.b_1, opts);
		b_2 = BitmapFactory.decodeResource(getResources(),R.drawable.b_2, opts);
		b_3 = BitmapFactory.decodeResource(getResources(),R.drawable.b_3, opts);
		b_4 = BitmapFactory.decodeResource(getResources(),R.drawable.b_4, opts);
		b_5 = BitmapFactory.decodeResource(getResources(),R.drawable.b_5, opts);
		b_6 = BitmapFactory.decodeResource(getResources(),R.drawable.b_6, opts);
		b_7 = BitmapFactory.decodeResource(getResources(),R.drawable.b_7, opts);
		b_8 = BitmapFactory.decodeResource(getResources(),R.drawable.b_8, opts);
		b_9 = BitmapFactory.decodeResource(getResources(),R.drawable.b_9, opts);
		
		Bitmap[] bubbleTypes = {b_1,b_2,b_3,b_4,b_5,b_6,b_7,b_8,b_9};
		Bubble prevBubble = null;
		
		int prev = -1;
		Bubble bubble;

		random = new Random();
		
		for(int i = 0 ;i < NUMBER_OF_BUBBLES;i++) {
			
			// Type cycles through the nine images by index: with 20 bubbles, i = 0..8, 9..17 and
			// 18..19 each start again from b_1.
			int type = i % bubbleTypes.length;
			
			// consecutive bubbles of the same type share the previous bubble's state
			if(type == prev && prevBubble != null) {
				bubble = new Bubble(i);
				prevBubble.copyTo(bubble);
			} else {
				// Size runs from 6 to BUBBLE_BASE_SIZE + 16. With the default 20, nextInt(31)
				// gives 0..30, so 6..36; with 12 it is 6..28.
				float size = random.nextInt(BUBBLE_BASE_SIZE + 11) + 6;
				bubble = new Bubble(i,bubbleTypes[type],ringImage, collisionImage,
						random.nextInt(gameModel.screenWidth), 
						random.nextInt(gameModel.screenHeight), 
						size,
						gameModel);
			}
			
			try {
				gameModel.addGameObject(bubble);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// prev and prevBubble keep the last bubble so the next iteration can compare types.
			prev = type;
			prevBubble = bubble;

		}
		
		
		// Two larger bubbles of random type follow, sized BUBBLE_BASE_SIZE + 17 and + 18 (37 and
		// 38 with the default), above any size from the loop. Both reuse NUMBER_OF_BUBBLES as
		// their id.
		int type = random.nextInt(bubbleTypes.length);
		bubble = new Bubble(NUMBER_OF_BUBBLES,bubbleTypes[type],ringImage, collisionImage,
				random.nextInt(gameModel.screenWidth), 
				random.nextInt(gameModel.screenHeight), 
				BUBBLE_BASE_SIZE + 17,
				gameModel);
		try {
			gameModel.addGameObject(bubble);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		type = random.nextInt(bubbleTypes.length);
		bubble = new Bubble(NUMBER_OF_BUBBLES,bubbleTypes[type],ringImage, collisionImage,
				random.nextInt(gameModel.screenWidth), 
				random.nextInt(gameModel.screenHeight), 
				BUBBLE_BASE_SIZE + 18,
				gameModel);
		try {
			gameModel.addGameObject(bubble);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The ring is added as a game object with id 0 and kept in a field so initGamePlayer can
		// end it.
		ring = new Ring(0,ringImage,
				random.nextInt(gameModel.screenWidth), 
				random.nextInt(gameModel.screenHeight), 
				BUBBLE_BASE_SIZE >> 15,
				gameModel);
		
		
		try {
			gameModel.addGameObject(ring);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Music and the game loop start only after every object has been added; start() comes from
		// GameActivity.
		backgroundMusic.start();
		start();
	}
	
	PlayerBubble player;
	
	/**
	 * Runs after the avatar grid fades out, including each time an avatar is picked again after a
	 * game or experiment ends. It relies on initGameView having set ring, heart and the images.
	 * The player starts at half the screen width and two fifths of its height, for example (240,
	 * 320) on a 480 x 800 screen, with size BUBBLE_BASE_SIZE + 16.
	 */
	public void initGamePlayer(Bitmap b) {
		
		// A new celebration player is created for each PlayerBubble and handed to it.
		MediaPlayer celebrateMusic = MediaPlayer.create(this, R.raw.celerbrate);
		ring.dead();
		player = new PlayerBubble(0, b, heart, ringImage, collisionImage,
					gameModel.screenWidth / 2, 
					(gameModel.screenHeight * 2)/5  , 
					BUBBLE_BASE_SIZE + 16, 
					gameModel,
					celebrateMusic);
			
		gameModel.setGamePlayer(player);
		player.protectTimeout = 120;
	}
	

	@Override
	public void gameOver() {
		// Both end-of-game hooks run the same sequence on their own panel: fade in over 2 s, fade
		// out over 3 s, hide it, then show the avatar grid so a new avatar can be picked.
		fadeInGameOverMessage();
	}
	
	@Override
	public void experimentOver() {
		fadeInExperimentOverMessage();
	}
	
	public void fadeInGameOverMessage() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(2000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutGameOverMessage();
			}
    		
    	});
    	
    	// Made visible before the animation starts, because the panel is GONE from onCreate or
    	// from the previous round.
    	gameOverView.setVisibility(View.VISIBLE);
    	gameOverView.startAnimation(fadeAnimation);
	}
	
	public void fadeInExperimentOverMessage() {
    	fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(2000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				fadeOutExperimentOverMessage();
			}
    		
    	});
    	
    	experimentOverView.setVisibility(View.VISIBLE);
    	experimentOverView.startAnimation(fadeAnimation);
	}
	
	public void fadeOutGameOverMessage() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(3000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Hidden once the fade-out ends so the panel does not stay over the game or the
				// avatar grid.
				gameOverView.setVisibility(View.GONE);
				fadeInAvatars();
			}
    		
    	});
    	
    	gameOverView.startAnimation(fadeAnimation);
	}
	
	public void fadeOutExperimentOverMessage() {
    	fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
    	fadeAnimation.setRepeatCount(0);
    	fadeAnimation.setDuration(3000);
    	
    	fadeAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Same as the game-over path: hide the panel, then return to the avatar grid.
				experimentOverView.setVisibility(View.GONE);
				fadeInAvatars();
			}
    		
    	});
    	
    	experimentOverView.startAnimation(fadeAnimation);
	}
}
