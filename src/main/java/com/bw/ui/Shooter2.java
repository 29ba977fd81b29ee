/*
 * Rotating bead launcher: a group of base, gear, aim preview, indicator ball and arm images around
 * one origin, plus a particle effect drawn with it. load() obtains a bead, gives it the pending
 * colour and places it hidden at the origin. aimAt() turns the group toward a touch, and fire()
 * shows the bead, gives it a velocity and plays a recoil that KickbackAction undoes. The pending
 * colour lives in the color field and the ball image; reset(), applyColor() and swapColors()
 * rewrite both. The loaded flag gates fire() and swapColors(), and over switches act() to a
 * spinning game-over effect.
 */
package com.bw.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.utils.Pool;
import com.lorsano.game.GameAssets;
import com.lorsano.game.Settings;
import com.bw.engine.RandomUtil;
import com.bw.pool.Pools;
import com.bw.saves.SaveData;
import com.bw.saves.SaveData.typeMap;
import com.bw.screen.GameScreen;

public final class Shooter2 extends Group implements Pool.Poolable{
	/**
	 * Package-private so KickbackAction can move ball, arm and gear back after the recoil; ball
	 * shows the pending colour.
	 */
	Image ball ;
	Image arm ;
	Image gear ;
	private Image aim;
	private Image base=Pools.obtainImage();
	
	private Vector2 center;
	private Vector2 target;
	private GameScreen game;
	private float angle;
	private ParticleEffect particles;
	
	/**
	 * The loaded bead; it stays referenced while it flies after fire() until the next load()
	 * replaces it, and reset() sets it to null.
	 */
	Bead projectile;
	private Rectangle touchBounds;
	private Rectangle bounds=Pools.obtainRectangle();
	private boolean effectStarted;
	boolean loaded;
	/**
	 * Only cleared here in this class, by reset(); while true, act() spins the group and aimAt,
	 * fire and swapColors do nothing.
	 */
	boolean over;
	/**
	 * Pending colour for the next bead; the ball indicator's sprite is always set to match it.
	 */
	private BallColor color;

	public Shooter2(GameScreen game){
		System.out.println(SaveData.instance.getMap());
		System.out.println(typeMap.valueOf(SaveData.instance.getMap()));
		// Enum valueOf throws IllegalArgumentException if the saved map string names no typeMap
		// constant; a constant with no case here leaves base with the pooled image's current
		// drawable.
		switch (typeMap.valueOf(SaveData.instance.getMap())) {
		case SAND:
			base.setDrawable(new SpriteDrawable(GameAssets.ranaSand));
			base.setSize(GameAssets.ranaSand.getWidth(),GameAssets.ranaSand.getHeight());
			break;
		case GALEON:
			base.setDrawable(new SpriteDrawable(GameAssets.ranaGaleon));
			base.setSize(GameAssets.ranaGaleon.getWidth(),GameAssets.ranaGaleon.getHeight());
			break;
		case JUNGLE:
			base.setDrawable(new SpriteDrawable(GameAssets.ranaJungle));
			base.setSize(GameAssets.ranaJungle.getWidth(),GameAssets.ranaJungle.getHeight());
			break;
		case VOLCAN:
			base.setDrawable(new SpriteDrawable(GameAssets.ranaVulcan));
			base.setSize(GameAssets.ranaVulcan.getWidth(),GameAssets.ranaVulcan.getHeight());
			break;

		default:
			break;
		}
		addActor(base);
		base.setPosition(0, -10);
		touchBounds=Pools.obtainRectangle();
		ball = Pools.obtainImage();
		ball.setDrawable(new SpriteDrawable(GameAssets.indicatorCyan));
		ball.setSize(GameAssets.indicatorCyan.getWidth(), GameAssets.indicatorCyan.getHeight());
		// Child positions use ranaSand's size whichever base sprite was chosen, so the layout fits
		// other bases only if they share those dimensions.
		ball.setPosition(GameAssets.ranaSand.getWidth()*0.5f-ball.getWidth()*0.5f, GameAssets.ranaSand.getHeight()*0.28f-ball.getHeight()/2);
		particles = Pools.obtainParticleEffect();
		center=Pools.obtainVector2();
		target=Pools.obtainVector2();
		
		gear = new Image(GameAssets.rana);
		gear.setRotation(90);
		gear.setPosition(GameAssets.ranaSand.getWidth()/2-gear.getWidth()/2, base.getHeight()/2-base.getHeight()/2);
		gear.setOrigin(gear.getWidth()/2, gear.getHeight()/2);
		
		addActor(gear);
		
		aim = new Image(GameAssets.blueFrames[1]);
		aim.setPosition(GameAssets.ranaSand.getWidth()/2-aim.getWidth()/2, GameAssets.ranaSand.getHeight()/2-aim.getHeight()*0.2f);
		addActor(aim);
		aim.setVisible(false);
		// Children draw in add order: base, gear, aim, ball, then the arm on top.
		addActor(ball);
		
		arm = new Image(GameAssets.ranaFace);
		arm.setPosition(GameAssets.ranaSand.getWidth()/2+arm.getWidth()*0.75f, GameAssets.ranaSand.getHeight()/2-arm.getHeight()*0.35f);
		arm.setRotation(90);
		setOrigin(GameAssets.ranaSand.getWidth()/2-gear.getWidth()/2+gear.getWidth()/2,
		base.getHeight()/2-base.getHeight()/2+gear.getHeight()/2);
		
		addActor(arm);
		
		this.game=game;
		setSize(base.getWidth(), base.getHeight());
		// Base sits 10 units lower, at y -10, so this origin, half the width and half the height
		// less 10, is the centre of the base image; the group rotates about it.
		setOrigin(getWidth()/2, getHeight()/2-10);
		// reset() uses ball and particles, so it must run after both are obtained.
		reset();
	}
	@Override
	public void draw(Batch batch, float parentAlpha){
		super.draw(batch, parentAlpha);
		// The effect is drawn after the children with the same batch; setPosition() keeps it at
		// the group's x,y.
		particles.draw(batch);
	}
	@Override
	public void setPosition(float x, float y){
		super.setPosition(x, y);
		particles.setPosition(x, y);
	}
	@Override
	public void act(float delta){
		super.act(delta);
		// Pins the group at index 2 of its parent's children every frame, so at most two siblings
		// draw beneath it.
		setZIndex(2);
		if(over){
			// effectStarted makes start() run only on the first frame that over is set.
			if(!effectStarted){
				particles.start();
				effectStarted=true;
			}
			// It spins 360 * spinRate degrees per second; with spinRate 0.5 that is one
			// turn every two seconds.
			setRotation(getRotation()+360*Settings.spinRate*delta);
			particles.update(delta);
			// The loaded bead turns with the group, keeping the +135 offset load() uses.
			if(projectile!=null)projectile.setRotation(getRotation()+135);
		}
	}
	@Override
	public void reset() {
		// Clears state for reuse from the pool and rolls the first pending colour, which the
		// indicator shows.
		loaded=over=false;
		angle=0;
		projectile=null;
		// The game-over effect is reloaded from its file on every reset.
		particles.load(Gdx.files.internal("data/effects/gameOverEffect"), GameAssets.atlasLow);
		// The argument passed to RandomUtil.randomInt grows with the level: 4 for startLevel 0 or
		// below, 5 for 1 to 19, 6 from 20 up, so early levels see fewer of the cases below.
		switch (Settings.startLevel<=0?RandomUtil.randomInt(1, 4):((Settings.startLevel<20)?
				RandomUtil.randomInt(1, 5):RandomUtil.randomInt(1, 6))) {
		case 1:
			color= BallColor.BLUE;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorCyan));
			break;
		case 2:
			color= BallColor.RED;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorRed));
			break;
		case 3:
			color= BallColor.GREEN;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorGreen));
			break;
		case 4:
			color= BallColor.YELLOW;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorYellow));
			break;
		case 5:
			color= BallColor.PURPLE;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPink));
			break;
		case 6:
			color= BallColor.BROWN;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPurple));
			break;
		}	
	}
	// gives the projectile the pending colour and rolls the next one, rerolling while the rolled colour is exhausted
	private void applyColor(Bead projectile){
		

		// The bead takes the pending colour the ball was showing before anything new is rolled,
		// and the aim preview copies its drawable.
		projectile.setColor(color);
		aim.setDrawable(projectile.getDrawable());

		// A retry re-enters this method, which applies the same pending colour again before
		// rolling. The colour-to-indicator pairing here must match the one in swapColors().
		switch (Settings.startLevel<=0?RandomUtil.randomInt(1, 4):((Settings.startLevel<20)?
				RandomUtil.randomInt(1, 5):RandomUtil.randomInt(1, 6))) {
		case 1:
			// A colour is rerolled only when its count is zero and the path still has pending
			// beads; with blueCount 0 and pending.size 3 it rerolls, with pending.size 0 blue is
			// accepted.
			if(game.level.blueCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.BLUE;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorCyan));
			break;
		case 2:
			if(game.level.redCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.RED;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorRed));
			break;
		case 3:
			if(game.level.yellowCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.YELLOW;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorYellow));
			break;
		case 4:
			if(game.level.greenCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.GREEN;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorGreen));
			break;
		case 5:
			if(game.level.purpleCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.PURPLE;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPink));
			break;
		case 6:
			if(game.level.brownCount==0&&game.level.path.pending.size>0){
				applyColor(projectile);
				return;
			}
			color= BallColor.BROWN;
			ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPurple));
			break;
		}



	}

	public final void load(){
		// While a bead is loaded this does nothing, so repeated calls never stack beads.
		if(!loaded){
			loaded=true;
			projectile=Pools.obtainBead();
			projectile.addListener(new ShooterClickListener(this));
			applyColor(projectile);
			projectile.onPath=false;
			projectile.flying=false;
			// Centres the bead on the group's origin: the group's x plus originX, less half the
			// bead's width, and the same for y.
			projectile.setPosition(getX()+getOriginX()-projectile.getWidth()/2, getY()+getOriginY()-projectile.getHeight()/2);
			// The group's rotation is angle-90 after aimAt(), so +135 gives angle+45, the same
			// value aimAt() sets on the bead.
			projectile.setRotation(getRotation()+135);
			aim.setDrawable(projectile.getDrawable());
			aim.setSize(projectile.getWidth(), projectile.getHeight());
			game.stage.addActor(projectile);
			aim.setVisible(true);
			// The bead draws just above the group but stays hidden until fire(); the aim image
			// previews it meanwhile.
			projectile.setZIndex(getZIndex()+1);
			projectile.setVisible(false);
		}
	}

	public final void aimAt(Vector2 point){
		// A 2x2 box at the touch point; touches overlapping the base's box are ignored, so tapping
		// the shooter itself neither turns nor fires it.
		touchBounds.set(point.x, point.y, 2, 2);
		if(!Intersector.overlaps(touchBounds, updateBounds())&&!over&&!game.finished){
			target.set(point);
			center.set(getX()+getOriginX(), getY()+getOriginY());
			// sub() changes target in place, and angle() gives degrees counter-clockwise from +x.
			// A touch straight above the origin gives 90, so the group's rotation is 0 and the
			// bead's is 135.
			angle=target.sub(center).angle();
			setRotation(angle-90);
			if(projectile!=null)

				projectile.setRotation(angle+45);


		}
	}
	public final void fire(Vector2 point){	
		touchBounds.set(point.x, point.y, 2, 2);
		if(loaded&&!Intersector.overlaps(touchBounds, updateBounds())&&!over&&!game.finished&&!game.paused){
			GameAssets.playSound(GameAssets.shootSound,1);
			
			
			// target is reused to hold the origin point in stage space.
			target.set(getX()+getOriginX(), getY()+getOriginY());
			// Dividing the offset by distance/1000 gives a velocity of length 1000 toward the
			// touch. An offset of 300,400 has distance 500 and speedMagic 0.5, so the velocity is
			// 600,800.
			float speedMagic=point.dst(target) / 1000;
			projectile.setVisible(true);
			aim.setVisible(false);

			loaded=false;
			projectile.velocityX = (point.x-target.x)/speedMagic;
			projectile.velocityY = (point.y-target.y)/speedMagic;
			projectile.flying = true;
			// Drops the bead's listener at index 0; if that is the ShooterClickListener added in
			// load(), clicking the flying bead no longer swaps colours.
			projectile.removeListener(projectile.getListeners().get(0));
			System.out.println(projectile.velocityX);
			// Recoil: arm, ball and gear drop 10 units over 0.1 seconds, then KickbackAction moves
			// them back up.
			arm.addAction(Actions.moveTo(arm.getX(), arm.getY()-10, 0.1f));
			ball.addAction(Actions.moveTo(ball.getX(), ball.getY()-10, 0.1f));
			gear.addAction(Actions.sequence(Actions.moveTo(gear.getX(), gear.getY()-10, 0.1f),Actions.run(new KickbackAction(this))));
		}
	}
	private Rectangle updateBounds() {
		// Uses the group's x,y and base's size; rotation of the group does not change the box.
		bounds.set(this.getX(),this.getY(), base.getWidth(), base.getHeight());
		return bounds;
	}
	// swaps the loaded projectile's colour with the pending one
	public final void swapColors(){
		if(loaded&&!over){
			// E.g. a loaded RED bead with BLUE pending becomes BLUE, and RED becomes the pending
			// colour shown on the ball.
			BallColor temp=projectile.color;
				projectile.setColor(color);
				aim.setDrawable(projectile.getDrawable());

				switch (temp) {
				case RED:
					color=BallColor.RED;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorRed));
					break;
				case BLUE:
					color=BallColor.BLUE;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorCyan));
					break;
				case YELLOW:
					color=BallColor.YELLOW;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorYellow));
					break;
				case GREEN:
					color=BallColor.GREEN;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorGreen));
					break;
				case PURPLE:
					color=BallColor.PURPLE;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPink));
					break;
				case BROWN:
					color=BallColor.BROWN;
					ball.setDrawable(new SpriteDrawable(GameAssets.indicatorPurple));
					break;
				}

		}
	}



}
