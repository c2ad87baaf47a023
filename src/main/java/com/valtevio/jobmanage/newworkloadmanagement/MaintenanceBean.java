/*
 * Holds one row of the maintenance table as a plain object whose eight annotated fields map onto
 * same-named columns, with id as the key column. Callers either fill it through one of the two
 * field constructors or start from the empty one and use setters, and MaintenanceDao is the DAO
 * typed on this class. Every value except id, coefficient included, is kept as text.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

@Table(name = "maintenance")
public class MaintenanceBean {
    /**
     * Key column; an instance from the no-argument constructor carries id 0 until setId is called.
     */
    @Column(name = "id")
    @Id
    private int id;
    @Column(name = "carrierOperator")
    private String carrierOperator;
    @Column(name = "balanceType")
    private String balanceType;
    @Column(name = "profession")
    private String profession;
    @Column(name = "workType")
    private String workType;
    @Column(name = "units")
    private String units;
    /**
     * Stored as a String rather than a number, so any arithmetic on it needs an explicit parse by
     * the caller, which fails on non-numeric text.
     */
    @Column(name = "coefficient")
    private String coefficient;
    @Column(name = "area")
    private String area;

    /**
     * Leaves id at 0 and every String field null.
     */
    public MaintenanceBean() {
    }

    /**
     * Same as the eight-argument form except that area is left null.
     */
    public MaintenanceBean(int id, String carrierOperator, String balanceType, String profession, String workType, String units, String coefficient) {
        this.id = id;
        this.carrierOperator = carrierOperator;
        this.balanceType = balanceType;
        this.profession = profession;
        this.workType = workType;
        this.units = units;
        this.coefficient = coefficient;
    }

    public MaintenanceBean(int id, String carrierOperator, String balanceType, String profession, String workType, String units, String coefficient, String area) {
        this.id = id;
        this.carrierOperator = carrierOperator;
        this.balanceType = balanceType;
        this.profession = profession;
        this.workType = workType;
        this.units = units;
        this.coefficient = coefficient;
        this.area = area;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCarrierOperator() {
        return carrierOperator;
    }

    public void setCarrierOperator(String carrierOperator) {
        this.carrierOperator = carrierOperator;
    }

    public String getBalanceType() {
        return balanceType;
    }

    public void setBalanceType(String balanceType) {
        this.balanceType = balanceType;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getCoefficient() {
        return coefficient;
    }

    public void setCoefficient(String coefficient) {
        this.coefficient = coefficient;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Prints id through coefficient; area is not included, so two beans that differ only in area
     * give identical text.
     */
    @Override
    public String toString() {
        return "MaintenanceBean{" +
                "id=" + id +
                ", carrierOperator='" + carrierOperator + '\'' +
                ", balanceType='" + balanceType + '\'' +
                ", profession='" + profession + '\'' +
                ", workType='" + workType + '\'' +
                ", units='" + units + '\'' +
                ", coefficient='" + coefficient + '\'' +
                '}';
    }
}
