// Placeholder for the "sun_shine" filter: a pass-through that draws the picture unchanged.
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D uTexture;

void main() {
    gl_FragColor = texture2D(uTexture, vTextureCoord);
}
