/*
 * Car style detail with private fields behind plain getters and setters: ids, prices as doubles,
 * names, year, picture count and total payment, plus a nested LoanModel for loan figures and a
 * nested ConfigModel for technical specs. ConfigModel maps snake_case JSON keys onto readable
 * field names with Gson's SerializedName and does the display formatting: many spec getters return
 * the raw string, while others append units, turn blank values into an empty string, or join two
 * fields into one label. Its own isNull test decides the blank cases, and it also treats the
 * literal text "null" as blank.
 */
package com.sohu.auto.searchcar.entity;

import com.google.gson.annotations.SerializedName;

public class CarStyleInfoModel {
    private int id;
    private int brandId;
    private int modelId;
    private double maxDprice;
    private double minDprice;
    private String nameZh;
    /**
     * Guide price and the two dealer price bounds above are doubles; when unset they read as 0.0,
     * which looks the same as a real zero.
     */
    private double priceGuide;
    private String urlLogo;
    private String rootBrandNameZh;
    private int rootBrandId;
    private String modelNameZh;
    private int year;
    private int picCount;
    private int totalPayment;

    public int getTotalPayment() {
        return totalPayment;
    }

    public void setTotalPayment(int totalPayment) {
        this.totalPayment = totalPayment;
    }

    /**
     * Both nested objects stay null until set or filled by deserialization, so getConfig and
     * getLoans may return null.
     */
    private ConfigModel config;
    private LoanModel loans;

    public ConfigModel getConfig() {
        return config;
    }

    public void setConfig(ConfigModel config) {
        this.config = config;
    }

    public LoanModel getLoans() {
        return loans;
    }

    public void setLoans(LoanModel loans) {
        this.loans = loans;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public double getPriceGuide() {
        return priceGuide;
    }

    public void setPriceGuide(double priceGuide) {
        this.priceGuide = priceGuide;
    }

    public String getUrlLogo() {
        return urlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        this.urlLogo = urlLogo;
    }

    public int getPicCount() {
        return picCount;
    }

    public void setPicCount(int picCount) {
        this.picCount = picCount;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getRootBrandId() {
        return rootBrandId;
    }

    public void setRootBrandId(int rootBrandId) {
        this.rootBrandId = rootBrandId;
    }

    public String getRootBrandNameZh() {
        return rootBrandNameZh;
    }

    public void setRootBrandNameZh(String rootBrandNameZh) {
        this.rootBrandNameZh = rootBrandNameZh;
    }

    public String getModelNameZh() {
        return modelNameZh;
    }

    public void setModelNameZh(String modelNameZh) {
        this.modelNameZh = modelNameZh;
    }

    public double getMaxDprice() {
        return maxDprice;
    }

    public void setMaxDprice(double maxDprice) {
        this.maxDprice = maxDprice;
    }

    public double getMinDprice() {
        return minDprice;
    }

    public void setMinDprice(double minDprice) {
        this.minDprice = minDprice;
    }

    /**
     * Loan figures held as ints: loan amount, down payment and monthly payment, each 0 when unset.
     */
    public static class LoanModel {
        private int loanAmount;
        private int downPayment;
        private int monthlyPayment;

        public int getMonthlyPayment() {
            return monthlyPayment;
        }

        public void setMonthlyPayment(int monthlyPayment) {
            this.monthlyPayment = monthlyPayment;
        }


        public int getDownPayment() {
            return downPayment;
        }

        public void setDownPayment(int downPayment) {
            this.downPayment = downPayment;
        }

        public int getLoanAmount() {
            return loanAmount;
        }

        public void setLoanAmount(int loanAmount) {
            this.loanAmount = loanAmount;
        }
    }

    /**
     * Each SerializedName binds one snake_case key; fields without one, such as wheelbase and
     * gearbox, bind by their own field names.
     */
    public static class ConfigModel {
        @SerializedName(value = "acceleration_100kph")
        private String accelerate;
        @SerializedName(value = "engine_displacement")
        private String displacement;
        @SerializedName(value = "engine_type")
        private String engineType;
        @SerializedName(value = "max_torque")
        private String torque;
        @SerializedName(value = "fuel_consumption_combined")
        private String fuelConsumption;
        @SerializedName(value = "gear_number")
        private String gearNumber;
        @SerializedName(value = "gear_type")
        private String gearType;
        @SerializedName(value = "wheel_drive")
        private String driveMode;
        @SerializedName(value = "front_suspension")
        private String frontSuspension;
        @SerializedName(value = "rear_suspension")
        private String backSuspension;
        @SerializedName(value = "fuel_tank")
        private String tankVolume;
        @SerializedName(value = "front_brake")
        private String frontBrake;
        @SerializedName(value = "rear_brake")
        private String backBrake;
        @SerializedName(value = "seating_capacity")
        private String seatCount;
        @SerializedName(value = "park_brake")
        private String parkBrake;
        @SerializedName(value = "unladen_weight")
        private String carWeight;
        @SerializedName(value = "trunk_capacity")
        private String trunkVolume;
        private String wheelbase;
        @SerializedName(value = "doors_number")
        private String doorCount;
        @SerializedName(value = "height")
        private String carHeight;
        @SerializedName(value = "length")
        private String carLength;
        @SerializedName(value = "width")
        private String carWidth;
        private String gearbox;

        /**
         * True for null, zero length or the exact text "null"; a string of spaces is not blank
         * here. Being public and taking any CharSequence, it is applied to both raw fields and
         * getter results.
         */
        public boolean isNull(CharSequence string) {
            return string == null || string.length() == 0 || string.equals("null");
        }

        public String getCarLength() {
            return carLength;
        }

        public void setCarLength(String carLength) {
            this.carLength = carLength;
        }

        public String getCarWidth() {
            return carWidth;
        }

        public void setCarWidth(String carWidth) {
            this.carWidth = carWidth;
        }

        public String getCarHeight() {
            return carHeight;
        }

        public void setCarHeight(String carHeight) {
            this.carHeight = carHeight;
        }

        public String getWheelbase() {
            return wheelbase;
        }

        public void setWheelbase(String wheelbase) {
            this.wheelbase = wheelbase;
        }

        public String getDoorCount() {
            return doorCount;
        }

        public void setDoorCount(String doorCount) {
            this.doorCount = doorCount;
        }

        public String getSeatCount() {
            return seatCount;
        }

        public void setSeatCount(String seatCount) {
            this.seatCount = seatCount;
        }

        /**
         * Appends "L" to any non-null value, e.g. "55" gives "55L"; null passes through, and since
         * only null is checked an empty string gives "L", unlike the isNull-based getters that
         * return "".
         */
        public String getTankVolume() {
            return tankVolume != null ? tankVolume + "L" : tankVolume;
        }

        public void setTankVolume(String tankVolume) {
            this.tankVolume = tankVolume;
        }

        /**
         * Same rule as getTankVolume: "L" is appended unless the value is null.
         */
        public String getTrunkVolume() {
            return trunkVolume != null ? trunkVolume + "L" : trunkVolume;
        }

        public void setTrunkVolume(String trunkVolume) {
            this.trunkVolume = trunkVolume;
        }

        /**
         * Appends "KG" to any non-null weight, e.g. "1500" gives "1500KG"; null stays null.
         */
        public String getCarWeight() {
            return carWeight != null ? carWeight + "KG" : carWeight;
        }

        public void setCarWeight(String carWeight) {
            this.carWeight = carWeight;
        }

        /**
         * Three cases: blank displacement returns the engine type alone, possibly null; blank
         * engine type gives displacement plus "T"; otherwise both, e.g. "1.5" with engine type "X"
         * gives "1.5TX".
         */
        public String getDisplacement() {
            return isNull(displacement) ? getEngineType() : (isNull(getEngineType()) ? displacement + "T" : displacement + "T" + getEngineType());
        }

        public void setDisplacement(String displacement) {
            this.displacement = displacement;
        }

        /**
         * Returns the raw value; getDisplacement reads the engine type through this getter, so
         * changing it changes that label too.
         */
        public String getEngineType() {
            return engineType;
        }

        public void setEngineType(String engineType) {
            this.engineType = engineType;
        }

        /**
         * Keeps only the text before the first slash and appends "(N.m)", e.g. "250/1500-4000"
         * gives "250(N.m)"; blank input gives "".
         */
        public String getTorque() {
            return isNull(torque) ? "" : torque.split("/")[0] + "(N.m)";
        }

        public void setTorque(String torque) {
            this.torque = torque;
        }

        /**
         * Blank input gives ""; otherwise "L/100km" is appended, e.g. "6.2" gives "6.2L/100km".
         */
        public String getFuelConsumption() {
            return isNull(fuelConsumption) ? "" : fuelConsumption + "L/100km";
        }

        public void setFuelConsumption(String fuelConsumption) {
            this.fuelConsumption = fuelConsumption;
        }

        /**
         * Blank input gives ""; otherwise "s" is appended, e.g. "9.8" gives "9.8s".
         */
        public String getAccelerate() {
            return isNull(accelerate) ? "" : accelerate + "s";
        }

        public void setAccelerate(String accelerate) {
            this.accelerate = accelerate;
        }

        /**
         * Returns the raw value, which getGearbox also reads through this getter.
         */
        public String getGearNumber() {
            return gearNumber;
        }

        public void setGearNumber(String gearNumber) {
            this.gearNumber = gearNumber;
        }

        public String getGearType() {
            return gearType;
        }

        public void setGearType(String gearType) {
            this.gearType = gearType;
        }

        public void setGearbox(String gearbox) {
            this.gearbox = gearbox;
        }

        /**
         * Derived from gearNumber and gearType: a blank number returns the type alone; a blank
         * type gives the number plus "档"; otherwise both, e.g. "6" and "X" give "6档X".
         */
        public String getGearbox() {
            return isNull(getGearNumber()) ? getGearType() : (isNull(getGearType()) ? getGearNumber() + "档" : getGearNumber() + "档" + getGearType());
        }

        public String getDriveMode() {
            return driveMode;
        }

        public void setDriveMode(String driveMode) {
            this.driveMode = driveMode;
        }

        public String getFrontSuspension() {
            return frontSuspension;
        }

        public void setFrontSuspension(String frontSuspension) {
            this.frontSuspension = frontSuspension;
        }

        public String getBackSuspension() {
            return backSuspension;
        }

        public void setBackSuspension(String backSuspension) {
            this.backSuspension = backSuspension;
        }

        public String getFrontBrake() {
            return frontBrake;
        }

        public void setFrontBrake(String frontBrake) {
            this.frontBrake = frontBrake;
        }

        public String getBackBrake() {
            return backBrake;
        }

        public void setBackBrake(String backBrake) {
            this.backBrake = backBrake;
        }

        public String getParkBrake() {
            return parkBrake;
        }

        public void setParkBrake(String parkBrake) {
            this.parkBrake = parkBrake;
        }
    }
}
