/*
 * Sets up a base screen: a stage on a 1024x680 stretched viewport with a y-down camera, a style
 * skin, and up to three texture atlases created on first request. render advances, clears and
 * draws the stage, and show routes input to it. dispose frees whichever atlases were created, then
 * the skin and the stage.
 */
package com.cytadex.slots.screens;

import com.cytadex.slots.Slots;
import com.cytadex.slots.entities.AtlasState;
import com.cytadex.slots.protocol.SlotSocketClient;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.viewport.StretchViewport;

public class GameScreen implements Screen {

    public static final int GAME_VIEWPORT_WIDTH = 1024;
    public static final int GAME_VIEWPORT_HEIGHT = 680;
    private final String pathImg = "images/";
    private TextureAtlas gameAtlas;
    private TextureAtlas commonAtlas;
    private TextureAtlas winAtlas;

    protected final Slots game;
    protected Stage stage;
    protected SlotSocketClient slotClient;
    /**
     * The skin is loaded while the object is built, so Gdx.files must be ready before any screen
     * is constructed.
     */
    protected Skin skin = new Skin(Gdx.files.internal("fonts/dv_styles.json"));

    public GameScreen(Slots gs) {
        game = gs;
        final StretchViewport stVP = new StretchViewport(GAME_VIEWPORT_WIDTH, GAME_VIEWPORT_HEIGHT);
        stage = new Stage(stVP);
        ((OrthographicCamera)stage.getCamera()).setToOrtho(true,GAME_VIEWPORT_WIDTH,GAME_VIEWPORT_HEIGHT);
    }

    public SlotSocketClient getSlotClient()
    {
        return slotClient;
    }

    /**
     * Each kind is cached after the first call, so fileName matters only then; a later call with
     * another name returns the first atlas of that kind.
     */
    public TextureAtlas getAtlas(AtlasState atlasState, String fileName){
        TextureAtlas res = null;
        switch (atlasState){
            case GAME_ATLAS:
                if(gameAtlas==null){
                    gameAtlas = new TextureAtlas(Gdx.files.internal(pathImg + fileName), true);
                }
                res=gameAtlas;
                break;
            case COMMON_ATLAS:
                if(commonAtlas==null){
                    commonAtlas = new TextureAtlas(Gdx.files.internal(pathImg + fileName), true);
                }
                res=commonAtlas;
                break;
            case WIN_ATLAS:
                if(winAtlas==null){
                    winAtlas = new TextureAtlas(Gdx.files.internal(pathImg + fileName), true);
                }
                res=winAtlas;
                break;
        }
        return res;
    }

    @Override
    public void render(float delta) {
        // Actions advance before drawing, so each frame shows that frame's updates.
        stage.act(delta);
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.draw();
    }

    @Override
    public void resize(int width, int height) {
        Gdx.app.log(Slots.LOG, "Resizing screen: " + getName() + " to: " + width + " x " + height);
        // The 1024x680 world is stretched over the new window, for drawing and touches alike.
        stage.getViewport().update(width, height);
    }

    @Override
    public void show() {
        Gdx.app.log(Slots.LOG, "Showing screen: " + getName());
        Gdx.app.log(Slots.LOG, "Serial: " + game.getSerialID());
        // Replaces whatever processor was set before, so only this stage receives input while the
        // screen is shown.
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void hide() {
        Gdx.app.log(Slots.LOG, "Hiding screen: " + getName());
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        Gdx.app.log(Slots.LOG, "Disposing screen: " + getName());
        // The null checks are needed because an atlas exists only after getAtlas has asked for it;
        // the stage goes last.
        if(gameAtlas!=null){
            gameAtlas.dispose();
        }
        if(commonAtlas!=null){
            commonAtlas.dispose();
        }
        if(winAtlas!=null){
            winAtlas.dispose();
        }
        if(skin!=null){
            skin.dispose();
        }
        stage.dispose();
    }

    protected String getName() {
        // Uses the runtime class name, so the logs name the concrete subclass.
        return getClass().getSimpleName();
    }
}
