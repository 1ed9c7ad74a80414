import jaggl.opengl;

public class EnvMapRenderState extends RenderState
{
    public boolean envMapActive;
    public DisplayList displayList = null;
    
    @Override
    public boolean isSupported() {
        return true;
    }
    
    @Override
    public void setBias(final int n) {
    }
    
    @Override
    public void resetCombine(final boolean b) {
        toolkit.setTextureCombine(8448, 7681);
    }
    
    @Override
    public void disable() {
        if (this.envMapActive) {
            this.displayList.callList('\u0001');
            toolkit.setActiveTexture(1);
            toolkit.bindTexture(null);
            toolkit.setActiveTexture(0);
        }
        else {
            toolkit.setRgbCombineSource(0, 5890, 770);
        }
        toolkit.setTextureCombine(8448, 8448);
        this.envMapActive = false;
    }
    
    @Override
    public void bindTexture(final Texture texture) {
        toolkit.bindTexture(texture);
    }
    
    @Override
    public void enable(final boolean b) {
        final TextureCube cubeMap = toolkit.getCubeMap();
        if (this.displayList != null && cubeMap != null && b) {
            final opengl gl = toolkit.gl;
            this.displayList.callList('\0');
            toolkit.setActiveTexture(1);
            toolkit.bindTexture(cubeMap);
            gl.glMatrixMode(5890);
            gl.glLoadMatrixf(toolkit.viewMatrix.toFloatArray((byte)(-81)), 0);
            gl.glRotatef(-180.0f, 1.0f, 0.0f, 0.0f);
            gl.glMatrixMode(5888);
            toolkit.setActiveTexture(0);
            this.envMapActive = true;
        }
        else {
            toolkit.setRgbCombineSource(0, 34168, 770);
        }
    }
    
    public EnvMapRenderState(final OpenGlRenderer toolkit) {
        super(toolkit);
        this.envMapActive = false;
        if (toolkit.cubeMapSupported) {
            final opengl gl = toolkit.gl;
            // list 0 turns on reflection-map texture coordinates on unit 1, list 1 turns them off again
            (this.displayList = new DisplayList(toolkit, 2)).beginList(0);
            toolkit.setActiveTexture(1);
            toolkit.setTextureCombine(34165, 7681);
            toolkit.setAlphaCombineSource(2, 34168, 770);
            toolkit.setRgbCombineSource(0, 34167, 770);
            gl.glTexGeni(8192, 9472, 34066);
            gl.glTexGeni(8193, 9472, 34066);
            gl.glTexGeni(8194, 9472, 34066);
            gl.glEnable(3168);
            gl.glEnable(3169);
            gl.glEnable(3170);
            toolkit.setActiveTexture(0);
            this.displayList.endList();
            this.displayList.beginList(1);
            toolkit.setActiveTexture(1);
            toolkit.setTextureCombine(8448, 8448);
            toolkit.setAlphaCombineSource(2, 34166, 770);
            toolkit.setRgbCombineSource(0, 5890, 770);
            gl.glDisable(3168);
            gl.glDisable(3169);
            gl.glDisable(3170);
            gl.glMatrixMode(5890);
            gl.glLoadIdentity();
            gl.glMatrixMode(5888);
            toolkit.setActiveTexture(0);
            this.displayList.endList();
        }
    }
}
