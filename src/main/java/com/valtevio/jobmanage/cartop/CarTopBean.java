/*
 * Gson target for the ranking response: carbean holds groups of vehicle entries, each pairing a
 * card string with a numeric value.
 */
package com.valtevio.jobmanage.cartop;

import java.util.List;

public class CarTopBean {

    /**
     * Filled from the carbean key that parsejson wraps around the raw array; it stays null if that
     * key is absent.
     */
    private List<List<CarbeanEntity>> carbean;

    public void setCarbean(List<List<CarbeanEntity>> carbean) {
        this.carbean = carbean;
    }

    public List<List<CarbeanEntity>> getCarbean() {
        return carbean;
    }

    public static class CarbeanEntity {
        private String vehiclecard;
        private double oilmileage;

        public void setVehiclecard(String vehiclecard) {
            this.vehiclecard = vehiclecard;
        }

        public void setOilmileage(double oilmileage) {
            this.oilmileage = oilmileage;
        }

        public String getVehiclecard() {
            return vehiclecard;
        }

        public double getOilmileage() {
            return oilmileage;
        }
    }
}
