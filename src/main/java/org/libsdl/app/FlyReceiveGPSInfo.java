/*
 * Holds position and motion values for the aircraft and its home point as public int fields.
 * Paired getters and setters store and return the values unchanged, and no method converts units
 * or scales coordinates.
 */
package org.libsdl.app;

public class FlyReceiveGPSInfo {
   public int AirplaneHomeLat;
   public int AirplaneHomeLon;
   public int AirplaneLat;
   public int AirplaneLon;
   public int Distance;
   public int Speed;
   public int Velocity;
   /**
    * Altitude is the only field with a non-zero start: a fresh object reports 1000 here, and 0 for
    * every other field.
    */
   public int Altitude = 1000;

   public FlyReceiveGPSInfo() {
   }

   public int getAirplaneHomeLat() {
      return this.AirplaneHomeLat;
   }

   public int getAirplaneHomeLon() {
      return this.AirplaneHomeLon;
   }

   public int getAirplaneLat() {
      return this.AirplaneLat;
   }

   public int getAirplaneLon() {
      return this.AirplaneLon;
   }

   public int getAltitude() {
      return this.Altitude;
   }

   public int getDistance() {
      return this.Distance;
   }

   public int getSpeed() {
      return this.Speed;
   }

   public int getVelocity() {
      return this.Velocity;
   }

   public void setAirplaneHomeLat(int airplaneHomeLat) {
      this.AirplaneHomeLat = airplaneHomeLat;
   }

   public void setAirplaneHomeLon(int airplaneHomeLon) {
      this.AirplaneHomeLon = airplaneHomeLon;
   }

   public void setAirplaneLat(int airplaneLat) {
      this.AirplaneLat = airplaneLat;
   }

   public void setAirplaneLon(int airplaneLon) {
      this.AirplaneLon = airplaneLon;
   }

   /**
    * Replaces the 1000 starting value with whatever is passed, including 0 or a negative number.
    */
   public void setAltitude(int altitude) {
      this.Altitude = altitude;
   }

   public void setDistance(int distance) {
      this.Distance = distance;
   }

   public void setSpeed(int speed) {
      this.Speed = speed;
   }

   public void setVelocity(int velocity) {
      this.Velocity = velocity;
   }
   
   @Override
   public String toString() {
	      // Prints the current position first and the home point last, not in declaration order.
	      return "FlyReceiveGPSInfo{AirplaneLon=" + this.AirplaneLon + ", AirplaneLat=" + this.AirplaneLat + ", Altitude=" + this.Altitude + ", Distance=" + this.Distance + ", Speed=" + this.Speed + ", Velocity=" + this.Velocity + ", AirplaneHomeLon=" + this.AirplaneHomeLon + ", AirplaneHomeLat=" + this.AirplaneHomeLat + '}';
	   }
}
