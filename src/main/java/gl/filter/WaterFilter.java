/*
 * Renders an animated water surface. The vertex shader moves mesh vertices into world and clip
 * space. The fragment shader builds a rippling normal from three time-scrolled samples of one
 * normal map and a noise texture, then mixes reflected and refracted cube-map colours by a Fresnel
 * term and scales the result by diffuse, ambient and specular light. The Java side hands both
 * sources to GammaFilter, looks up one extra uniform in onInit and writes 0.4 to it in
 * onInitialized, so onInit has to run before onInitialized.
 */
package gl.filter;

import android.opengl.GLES20;

import org.libsdl.app.MVFringeTextureInfo;

/**
 * The fragment main computes diffuse as 0.7 times N·L clamped to 0..1, ambient as a fixed 0.1 and
 * specular as (R·V)^2, so the colour multiplier runs from 0.1 to 1.8. Fresnel is 0.4 + 0.6(1 −
 * V·N)^6 and weights reflection over refraction, which uses eta 0.9. Facing the camera (V·N = 1)
 * gives 0.4, V·N = 0.5 gives about 0.409, and grazing (V·N = 0) gives 1.0, which is fully
 * reflected.
 */
public class WaterFilter extends GammaFilter {
    /**
     * The position goes through ModelMatrix and is kept as worldPos for the lighting maths, then
     * goes through ViewMatrix and ProjectMatrix. vec3(gl_Position) drops w, so worldPos is right
     * only while the model matrix leaves w at 1. Normals use the 3x3 part of IT_ModelMatrix and
     * tangents the 3x3 part of ModelMatrix, so the caller must supply both matrices.
     */
    private static final String SH = "uniform mat4 ModelMatrix;\n" +
            "uniform mat4 IT_ModelMatrix;\n" +
            "uniform mat4 ViewMatrix;\n" +
            "uniform mat4 ProjectMatrix;\n" +
            " \n" +
            " \n" +
            "attribute vec4 a_position;\n" +
            "attribute vec3 a_normal;\n" +
            "attribute vec3 a_tangent;\n" +
            "attribute vec2 a_texcoord;\n" +
            " \n" +
            "varying vec2 v_texcoord;\n" +
            "varying vec3 v_normal;\n" +
            "varying vec3 v_tangent;\n" +
            "varying vec3 worldPos;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = ModelMatrix * a_position;\n" +
            "    worldPos = vec3(gl_Position);\n" +
            "    gl_Position = ViewMatrix * gl_Position;\n" +
            "    gl_Position = ProjectMatrix * gl_Position;\n" +
            "    v_texcoord = a_texcoord;\n" +
            " \n" +
            "    v_normal = mat3(IT_ModelMatrix) * a_normal;\n" +
            "    v_tangent = mat3(ModelMatrix) * a_tangent;\n" +
            "}\n";
    /**
     * Three samples of T_Water_N are mapped from 0..1 to -1..1 by 2n − 1. The first is a slow,
     * large scroll at scale (0.05, 0.08). The second's pan swings with sin(worldPos.x / 150 +
     * 0.4·time). The third is a fine ripple at scale 0.75, pulled toward (0, 0, 1) by noise, which
     * is the noise texture's red channel times 0.3 and so at most 0.3. The first two are blended,
     * and that result is blended with the ripple. UnpackNormal then rotates the normal into world
     * space through a TBN basis whose tangent is re-orthogonalised against the interpolated
     * normal.
     */
    private static final String FR = "precision mediump float;" +
            "uniform sampler2D tex_y;" +
            "uniform sampler2D tex_u;" +
            "uniform sampler2D tex_v;" +

            "uniform sampler2D T_Water_N;\n" +
            "uniform sampler2D T_Perlin_Noise_M;\n" +
            "uniform samplerCube cubeMap;\n" +
            "uniform vec3 cameraPos;\n" +
            "uniform vec3 LightLocation;\n" +
            "uniform float totalTime;\n" +
            " \n" +
            "varying vec3 v_normal;\n" +
            "varying vec2 v_texcoord;\n" +
            "varying vec3 v_tangent;\n" +
            "varying vec3 worldPos;\n" +
            "void getRgbByYuv(in float y, in float u, in float v, inout float r, inout float g, inout float b){  \n" +
            "    //\n" +
            "    y = 1.164*(y - 0.0625);\n" +
            "    u = u - 0.5;\n" +
            "    v = v - 0.5;\n" +
            "    //\n" +
            "    r = y + 1.596023559570*v;\n" +
            "    g = y - 0.3917694091796875*u - 0.8129730224609375*v;\n" +
            "    b = y + 2.017227172851563*u;\n" +
            "}" +
            "vec4 yuvToVec4(vec2 uv,float alpha){\n" +
            "    float r,g,b,y,u,v;\n" +
            "    y = texture2D(tex_y, uv).r;\n" +
            "    u = texture2D(tex_u, uv).r;\n" +
            "    v = texture2D(tex_v, uv).r;\n" +
            "    getRgbByYuv(y, u, v, r, g, b);\n" +
            "    return vec4(r,g,b, alpha); " +
            "}\n" +
            " \n" +
            "vec2 CalTexcoord(vec2 uv, vec2 scale, vec2 panner)\n" +
            "{\n" +
            "    return uv * scale + panner;\n" +
            "}\n" +
            " \n" +
            "vec3 UnpackNormal(vec3 normal)\n" +
            "{\n" +
            "    vec3 N = normalize(v_normal);\n" +
            "    vec3 T = normalize(v_tangent - N * dot(v_tangent, N));\n" +
            "    vec3 B = cross(N, T);\n" +
            "    mat3 TBN = mat3(T,B,N);\n" +
            "    return normalize(TBN * normal);\n" +
            "}\n" +
            " \n" +
            "vec3 BlendAngleCorrectedNormals(vec3 baseNormal, vec3 additionalNormal)\n" +
            "{\n" +
            "    baseNormal.b += 1.0;\n" +
            "    additionalNormal *= vec3(-1, -1, 1);\n" +
            "    vec3 normal =  dot(baseNormal, additionalNormal) * baseNormal - baseNormal.b * additionalNormal;\n" +
            "    return normalize(normal);\n" +
            "}\n" +
            " \n" +
            "vec3 GetBaseNormal()\n" +
            "{\n" +
            "    vec2 texcoord = CalTexcoord(v_texcoord,vec2(0.05, 0.08),totalTime * vec2(-0.03, -0.02));\n" +
            "    vec3 normal = vec3(texture2D(T_Water_N, texcoord));\n" +
            "    normal = normalize(2.0 * normal - 1.0);\n" +
            "    return normal;\n" +
            "}\n" +
            "vec3 GetAdditionNormal()\n" +
            "{\n" +
            "    float time = sin(worldPos.x / 150.0 + 0.4 * totalTime);\n" +
            "    vec2 texcoord = CalTexcoord(v_texcoord,vec2(0.18, 0.15),time * vec2(-0.06,-0.04));\n" +
            "    vec3 normal = vec3(texture2D(T_Water_N, texcoord));\n" +
            "    normal = normalize(2.0 * normal - 1.0);\n" +
            "    return normal;\n" +
            "}\n" +
            "float GetNoiseAlpha()\n" +
            "{\n" +
            "    vec2 texcoord = 0.05 * v_texcoord;\n" +
            "    vec4 noiseTex = texture2D(T_Perlin_Noise_M, texcoord);\n" +
            "    float alpha = noiseTex.r;\n" +
            "    return alpha * 0.3;\n" +
            "}\n" +
            "vec3 GetSmallWaveNormal(float noise)\n" +
            "{\n" +
            "    vec2 texcoord = CalTexcoord(v_texcoord,vec2(0.75, 0.75),totalTime * vec2(-0.07, -0.07));\n" +
            "    vec3 normal = vec3(texture2D(T_Water_N, texcoord));\n" +
            "    normal = (1.0 - noise) * normal + noise * vec3(0, 0, 1);\n" +
            "    normal = normalize(2.0 * normal - 1.0);\n" +
            "    return normal;\n" +
            "}\n" +
            "void main()\n" +
            "{\n" +
            "    vec3 ViewDir = normalize(cameraPos - worldPos);\n" +
            "    vec3 lightDir = normalize(LightLocation - worldPos);\n" +
            " \n" +
            "    float noise = GetNoiseAlpha();\n" +
            "    vec3 baseNormal = GetBaseNormal();\n" +
            "    vec3 addNormal = GetAdditionNormal();\n" +
            "    vec3 largeWaveNormal = BlendAngleCorrectedNormals(baseNormal, addNormal);\n" +
            "    vec3 smallWaveNormal = GetSmallWaveNormal(noise);\n" +
            "    vec3 normal = BlendAngleCorrectedNormals(largeWaveNormal, smallWaveNormal);\n" +
            "    normal = UnpackNormal(normal);\n" +
            "    float diffuse = 0.7 * clamp(dot(normal, lightDir), 0.0, 1.0);\n" +
            "    float ambient = 0.1;\n" +
            "    vec3 reflectDir = normalize(reflect(-lightDir,normal));\n" +
            "    float specular = pow(clamp(dot(reflectDir,ViewDir),0.0,1.0),2.0);\n" +
            "    vec3 R = reflect(-ViewDir,normal);\n" +
            "    vec4 reflectedColor = textureCube(cubeMap, R);\n" +
            "    vec3 T = refract(-ViewDir, normal, 0.9);\n" +
            "    vec4 refractedColor = textureCube(cubeMap, T);\n" +
            "    float fresnel = 0.4 + 0.6 * pow(1.0 - dot(ViewDir, normal), 6.0);\n" +
            "    gl_FragColor = (mix(refractedColor, reflectedColor, fresnel) );\n" +
            "    gl_FragColor = gl_FragColor *( specular + diffuse + ambient);\n" +
            "}\n";



    public int offsetLocation;
    public WaterFilter() {
        super(SH, FR);
    }
    @Override
    public void onInit() {
        super.onInit();
        offsetLocation = GLES20.glGetUniformLocation(program, "firstWidthOffset");
    }

    @Override
    public void onInitialized() {
        // Writes through the location found in onInit. The 0.4 is fixed, and applyFilterParams
        // here passes straight to the superclass without touching it.
        setUniformFloat(offsetLocation,0.4f);
    }

    @Override
    public void applyFilterParams(MVFringeTextureInfo fringeTextureInfo) {
        super.applyFilterParams(fringeTextureInfo);
    }
}
