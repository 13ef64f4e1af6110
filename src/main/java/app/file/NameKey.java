/*
 * Wraps a string as a map or set key, equal and hashed by that string alone.
 */
package app.file;

public class NameKey {
	
	public String key;
	
	public NameKey(String key){
		this.key = key;
	}
	
	@Override
	public boolean equals(Object obj){
		if (!(obj instanceof NameKey)) {
			return false;
		}
		return this.key.equals(((NameKey)obj).key);
		
	}
	@Override
	public int hashCode(){
		return key.hashCode();
	}
	
}
