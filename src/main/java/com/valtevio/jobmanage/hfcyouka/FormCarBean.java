/*
 * Nested Serializable model with getters and setters only. The top level holds one
 * DataForRtnEntity. It carries four totals, each with a ratio string; four per-department measure
 * lists; and three per-department vehicle-use lists. Field names must match the answer's keys,
 * because Gson maps them by name, and a field whose key is missing keeps its Java default.
 */
package com.valtevio.jobmanage.hfcyouka;

import java.io.Serializable;
import java.util.List;

/**
 * The fuel report answer (FuelData, FuelData2) as Gson reads it: dataForRtn holds the totals with
 * their ratios, the per-department lists of the four measures, and the three months of car use.
 */
public class FormCarBean implements Serializable {
	/**
	 * Null when the answer lacks dataForRtn; callers must check it before reading any total.
	 */
	private DataForRtnEntity dataForRtn;

	public DataForRtnEntity getDataForRtn() {
		return dataForRtn;
	}

	public void setDataForRtn(DataForRtnEntity dataForRtn) {
		this.dataForRtn = dataForRtn;
	}

	/**
	 * Nothing here initialises the lists, so each one is null, not empty, when its key is absent
	 * from the answer.
	 */
	public static class DataForRtnEntity implements Serializable {
		/**
		 * Numeric totals default to 0 when absent, so a missing total cannot be told apart from a
		 * real zero.
		 */
		private double totalFuelExpense;
		/**
		 * Each ratio is kept as the string sent, with whatever formatting it has, so a reader must
		 * parse it before computing with it.
		 */
		private String totalFuelExpenseRatio;
		private double totalFuelConsumption;
		private String totalFuelConsumptionRatio;
		private double totalDistanceCount;
		private String totalDistanceCountRatio;
		/**
		 * An int field, so a fractional number in the answer makes Gson fail the whole parse.
		 */
		private int totalVehicleCount;
		private String totalVehicleCountRatio;
		/**
		 * The four measure lists each hold entries keyed by surdeptname. Nothing links entries
		 * across lists except that name, and the lists need not share an order or length.
		 */
		private List<FuelExpensesEntity> fuelExpenses;
		private List<FuelConsumptionsEntity> fuelConsumptions;
		private List<DistanceCountsEntity> distanceCounts;
		private List<VehicleCountsEntity> vehicleCounts;
		/**
		 * The three vehicle-use lists share one shape but use separate classes, so code that
		 * treats them alike must handle each type or copy fields between them.
		 */
		private List<CurVehicleStatEntity> curVehicleStat;
		private List<PrevVehicleStatEntity> prevVehicleStat;
		private List<PrevprevVehicleStatEntity> prevprevVehicleStat;

		public double getTotalFuelExpense() {
			return totalFuelExpense;
		}

		public void setTotalFuelExpense(double totalFuelExpense) {
			this.totalFuelExpense = totalFuelExpense;
		}

		public String getTotalFuelExpenseRatio() {
			return totalFuelExpenseRatio;
		}

		public void setTotalFuelExpenseRatio(String totalFuelExpenseRatio) {
			this.totalFuelExpenseRatio = totalFuelExpenseRatio;
		}

		public double getTotalFuelConsumption() {
			return totalFuelConsumption;
		}

		public void setTotalFuelConsumption(double totalFuelConsumption) {
			this.totalFuelConsumption = totalFuelConsumption;
		}

		public String getTotalFuelConsumptionRatio() {
			return totalFuelConsumptionRatio;
		}

		public void setTotalFuelConsumptionRatio(String totalFuelConsumptionRatio) {
			this.totalFuelConsumptionRatio = totalFuelConsumptionRatio;
		}

		public double getTotalDistanceCount() {
			return totalDistanceCount;
		}

		public void setTotalDistanceCount(double totalDistanceCount) {
			this.totalDistanceCount = totalDistanceCount;
		}

		public String getTotalDistanceCountRatio() {
			return totalDistanceCountRatio;
		}

		public void setTotalDistanceCountRatio(String totalDistanceCountRatio) {
			this.totalDistanceCountRatio = totalDistanceCountRatio;
		}

		public int getTotalVehicleCount() {
			return totalVehicleCount;
		}

		public void setTotalVehicleCount(int totalVehicleCount) {
			this.totalVehicleCount = totalVehicleCount;
		}

		public String getTotalVehicleCountRatio() {
			return totalVehicleCountRatio;
		}

		public void setTotalVehicleCountRatio(String totalVehicleCountRatio) {
			this.totalVehicleCountRatio = totalVehicleCountRatio;
		}

		public List<FuelExpensesEntity> getFuelExpenses() {
			return fuelExpenses;
		}

		public void setFuelExpenses(List<FuelExpensesEntity> fuelExpenses) {
			this.fuelExpenses = fuelExpenses;
		}

		public List<FuelConsumptionsEntity> getFuelConsumptions() {
			return fuelConsumptions;
		}

		public void setFuelConsumptions(List<FuelConsumptionsEntity> fuelConsumptions) {
			this.fuelConsumptions = fuelConsumptions;
		}

		public List<DistanceCountsEntity> getDistanceCounts() {
			return distanceCounts;
		}

		public void setDistanceCounts(List<DistanceCountsEntity> distanceCounts) {
			this.distanceCounts = distanceCounts;
		}

		public List<VehicleCountsEntity> getVehicleCounts() {
			return vehicleCounts;
		}

		public void setVehicleCounts(List<VehicleCountsEntity> vehicleCounts) {
			this.vehicleCounts = vehicleCounts;
		}

		public List<CurVehicleStatEntity> getCurVehicleStat() {
			return curVehicleStat;
		}

		public void setCurVehicleStat(List<CurVehicleStatEntity> curVehicleStat) {
			this.curVehicleStat = curVehicleStat;
		}

		public List<PrevVehicleStatEntity> getPrevVehicleStat() {
			return prevVehicleStat;
		}

		public void setPrevVehicleStat(List<PrevVehicleStatEntity> prevVehicleStat) {
			this.prevVehicleStat = prevVehicleStat;
		}

		public List<PrevprevVehicleStatEntity> getPrevprevVehicleStat() {
			return prevprevVehicleStat;
		}

		public void setPrevprevVehicleStat(List<PrevprevVehicleStatEntity> prevprevVehicleStat) {
			this.prevprevVehicleStat = prevprevVehicleStat;
		}

		/**
		 * One department's oil money paired with lastoilmoney. Both are doubles defaulting to 0,
		 * and the ratio is the string sent.
		 */
		public static class FuelExpensesEntity implements Serializable {
			private String surdeptname;
			private double oilmoney;
			private double lastoilmoney;
			/**
			 * Not computed from the two numbers here; it is whatever the answer supplied.
			 */
			private String oilmoneyratio;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public double getOilmoney() {
				return oilmoney;
			}

			public void setOilmoney(double oilmoney) {
				this.oilmoney = oilmoney;
			}

			public double getLastoilmoney() {
				return lastoilmoney;
			}

			public void setLastoilmoney(double lastoilmoney) {
				this.lastoilmoney = lastoilmoney;
			}

			public String getOilmoneyratio() {
				return oilmoneyratio;
			}

			public void setOilmoneyratio(String oilmoneyratio) {
				this.oilmoneyratio = oilmoneyratio;
			}
		}

		/**
		 * One department's oil number paired with lastoilnumber, with the ratio string as sent.
		 */
		public static class FuelConsumptionsEntity implements Serializable {
			private String surdeptname;
			/**
			 * Doubles, so fractional quantities keep their decimals.
			 */
			private double oilnumber;
			private double lastoilnumber;
			private String oilnumberratio;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public double getOilnumber() {
				return oilnumber;
			}

			public void setOilnumber(double oilnumber) {
				this.oilnumber = oilnumber;
			}

			public double getLastoilnumber() {
				return lastoilnumber;
			}

			public void setLastoilnumber(double lastoilnumber) {
				this.lastoilnumber = lastoilnumber;
			}

			public String getOilnumberratio() {
				return oilnumberratio;
			}

			public void setOilnumberratio(String oilnumberratio) {
				this.oilnumberratio = oilnumberratio;
			}
		}

		/**
		 * One department's mileage paired with lastmileage, both doubles, with the ratio string as
		 * sent.
		 */
		public static class DistanceCountsEntity implements Serializable {
			private String surdeptname;
			private double mileage;
			private double lastmileage;
			private String mileageratio;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public double getMileage() {
				return mileage;
			}

			public void setMileage(double mileage) {
				this.mileage = mileage;
			}

			public double getLastmileage() {
				return lastmileage;
			}

			public void setLastmileage(double lastmileage) {
				this.lastmileage = lastmileage;
			}

			public String getMileageratio() {
				return mileageratio;
			}

			public void setMileageratio(String mileageratio) {
				this.mileageratio = mileageratio;
			}
		}

		/**
		 * One department's car count paired with lastcarnums. These are ints, unlike the double
		 * measures in the other three lists.
		 */
		public static class VehicleCountsEntity implements Serializable {
			private String surdeptname;
			/**
			 * A fractional value here makes Gson reject the answer, as with totalVehicleCount.
			 */
			private int carnums;
			private int lastcarnums;
			private String carnumsratio;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public int getCarnums() {
				return carnums;
			}

			public void setCarnums(int carnums) {
				this.carnums = carnums;
			}

			public int getLastcarnums() {
				return lastcarnums;
			}

			public void setLastcarnums(int lastcarnums) {
				this.lastcarnums = lastcarnums;
			}

			public String getCarnumsratio() {
				return carnumsratio;
			}

			public void setCarnumsratio(String carnumsratio) {
				this.carnumsratio = carnumsratio;
			}
		}

		/**
		 * One department's vehicle use: two int counts and a double mileage.
		 */
		public static class CurVehicleStatEntity implements Serializable {
			private String surdeptname;
			/**
			 * caroutnum and cartimenum are ints, so they must arrive as whole numbers;
			 * carmileagenum accepts fractions.
			 */
			private int caroutnum;
			private int cartimenum;
			private double carmileagenum;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public int getCaroutnum() {
				return caroutnum;
			}

			public void setCaroutnum(int caroutnum) {
				this.caroutnum = caroutnum;
			}

			public int getCartimenum() {
				return cartimenum;
			}

			public void setCartimenum(int cartimenum) {
				this.cartimenum = cartimenum;
			}

			public double getCarmileagenum() {
				return carmileagenum;
			}

			public void setCarmileagenum(double carmileagenum) {
				this.carmileagenum = carmileagenum;
			}
		}

		/**
		 * Same fields and types as CurVehicleStatEntity, filled from the prevVehicleStat key.
		 */
		public static class PrevVehicleStatEntity implements Serializable {
			private String surdeptname;
			private int caroutnum;
			private int cartimenum;
			/**
			 * Defaults to 0.0 when absent, so a missing mileage cannot be told apart from zero.
			 */
			private double carmileagenum;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public int getCaroutnum() {
				return caroutnum;
			}

			public void setCaroutnum(int caroutnum) {
				this.caroutnum = caroutnum;
			}

			public int getCartimenum() {
				return cartimenum;
			}

			public void setCartimenum(int cartimenum) {
				this.cartimenum = cartimenum;
			}

			public double getCarmileagenum() {
				return carmileagenum;
			}

			public void setCarmileagenum(double carmileagenum) {
				this.carmileagenum = carmileagenum;
			}
		}

		/**
		 * Same fields and types again, filled from the prevprevVehicleStat key. A change to the
		 * shape of one of these three classes has to be made in all of them.
		 */
		public static class PrevprevVehicleStatEntity implements Serializable {
			private String surdeptname;
			private int caroutnum;
			private int cartimenum;
			/**
			 * Kept as a double, like the mileage in the other two vehicle-use classes.
			 */
			private double carmileagenum;

			public String getSurdeptname() {
				return surdeptname;
			}

			public void setSurdeptname(String surdeptname) {
				this.surdeptname = surdeptname;
			}

			public int getCaroutnum() {
				return caroutnum;
			}

			public void setCaroutnum(int caroutnum) {
				this.caroutnum = caroutnum;
			}

			public int getCartimenum() {
				return cartimenum;
			}

			public void setCartimenum(int cartimenum) {
				this.cartimenum = cartimenum;
			}

			public double getCarmileagenum() {
				return carmileagenum;
			}

			public void setCarmileagenum(double carmileagenum) {
				this.carmileagenum = carmileagenum;
			}
		}
	}
}
