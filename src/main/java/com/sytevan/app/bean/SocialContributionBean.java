/*
 * Holds four double figures parsed by Gson; doubles accept both whole and fractional JSON numbers,
 * such as 3 or 3.75, and absent keys stay 0.0.
 */
package com.sytevan.app.bean;

import com.google.gson.annotations.SerializedName;

public class SocialContributionBean {

    /**
     * reduce_fuel_consumption_litre : 0
     * reduce_carbon_emissions_litre : 0
     * plant_trees_number : 0
     */

    @SerializedName("reduce_fuel_consumption_litre")
    private double reduceFuelConsumptionLitre;
    /**
     * The name ends in litre like the fuel figure; the value is stored as sent, with no
     * conversion.
     */
    @SerializedName("reduce_carbon_emissions_litre")
    private double reduceCarbonEmissionsLitre;
    @SerializedName("plant_trees_number")
    private double plantTreesNumber;
    /**
     * reduce_noload_number is mapped although the sample listing above names only three keys.
     */
    @SerializedName("reduce_noload_number")
    private double reduceNoloadNumber;

    public double getReduceNoloadNumber() {
        return reduceNoloadNumber;
    }

    public void setReduceNoloadNumber(double reduceNoloadNumber) {
        this.reduceNoloadNumber = reduceNoloadNumber;
    }

    public double getReduceFuelConsumptionLitre() {
        return reduceFuelConsumptionLitre;
    }

    /**
     * Only this setter returns this; the other three return void, so only it can start a chain.
     */
    public SocialContributionBean setReduceFuelConsumptionLitre(double reduceFuelConsumptionLitre) {
        this.reduceFuelConsumptionLitre = reduceFuelConsumptionLitre;
        return this;
    }

    public double getReduceCarbonEmissionsLitre() {
        return reduceCarbonEmissionsLitre;
    }

    public void setReduceCarbonEmissionsLitre(double reduceCarbonEmissionsLitre) {
        this.reduceCarbonEmissionsLitre = reduceCarbonEmissionsLitre;
    }

    public double getPlantTreesNumber() {
        return plantTreesNumber;
    }

    public void setPlantTreesNumber(double plantTreesNumber) {
        this.plantTreesNumber = plantTreesNumber;
    }
}
