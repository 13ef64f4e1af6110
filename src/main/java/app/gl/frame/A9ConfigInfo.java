/*
 * Holds a key, content and type triple set in the constructor and left public for later change;
 * toString quotes key and content.
 */
package app.gl.frame;

public class A9ConfigInfo {

    public A9ConfigInfo(String key, String content, int type){
        this.key = key;
        this.content = content;
        this.type = type;
    }

    public  String key;
    public  String content;
    public  int type;

    @Override
    public String toString() {
        return "A9ConfigInfo{" +
                "key='" + key + '\'' +
                ", content='" + content + '\'' +
                ", type=" + type +
                '}';
    }
}
