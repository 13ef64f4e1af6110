/*
 * Holds a set of settings values as public fields, with one getter and one setter per field and a
 * toString for logging; no method checks or converts a value.
 */
package org.libsdl.app;

public class FlyReceiveBaseInfo {
   public String name;
   public int Gohomehigh;
   public int Maxdistance;
   public int Maxhigh;
   public int Maxpoint;
   public String UavVersion;

   /**
    * The two strings start empty rather than null, so getName, getUavVersion and toString give ""
    * until a setter runs. The int fields start at 0.
    */
   public FlyReceiveBaseInfo() {
      this.name = "";
      this.UavVersion = "";
   }

   public int getGohomehigh() {
      return this.Gohomehigh;
   }
   public int getMaxdistance() {
      return this.Maxdistance;
   }

   public int getMaxhigh() {
      return this.Maxhigh;
   }

   public int getMaxpoint() {
      return this.Maxpoint;
   }

   public String getName() {
      return this.name;
   }

   public String getUavVersion() {
      return this.UavVersion;
   }

   public void setGohomehigh(int gohomehigh) {
      this.Gohomehigh = gohomehigh;
   }

   public void setMaxdistance(int maxDistance) {
      this.Maxdistance = maxDistance;
   }

   public void setMaxhigh(int maxHigh) {
      this.Maxhigh = maxHigh;
   }

   public void setMaxpoint(int maxPoint) {
      this.Maxpoint = maxPoint;
   }

   public void setName(String string) {
      this.name = string;
   }

   public void setUavVersion(String uavVersion) {
      this.UavVersion = uavVersion;
   }
   
   @Override
   public String toString() {
	      // Wraps both strings in single quotes, so an empty name prints as name=''.
	      return "FlyReceiveBaseInfo{name='" + this.name + '\'' + ", UavVersion='" + this.UavVersion + '\'' + ", Maxhigh=" + this.Maxhigh + ", Maxdistance=" + this.Maxdistance + ", Maxpoint=" + this.Maxpoint + ", Gohomehigh=" + this.Gohomehigh + '}';
	   }
}
