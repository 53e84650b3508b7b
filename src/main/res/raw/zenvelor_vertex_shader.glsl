// Vertex shader of the filter actions: places the quad and passes the texture coordinate on.
attribute vec4 aPosition;
attribute vec2 aTextureCoord;
uniform mat4 uPositionMatrix;
varying vec2 vTextureCoord;

void main() {
    gl_Position = uPositionMatrix * aPosition;
    vTextureCoord = aTextureCoord;
}
