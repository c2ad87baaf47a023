/*
 * Carries a row index that DayRankingFragment receives through EventBus to toggle that row's like.
 */
package com.valtevio.jobmanage.odograph.event;

public class RefreshDayEvent {

    private int postition;

    public int getPostition() {
        return postition;
    }

    public RefreshDayEvent(int postition){
        this.postition=postition;
    }
    public RefreshDayEvent(){
    }

}
