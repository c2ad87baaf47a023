/*
 * Holds one workload entry tied to a task: text fields for task number, name, quantity, unit and
 * creator, numeric ids, a save flag and a proportion, with isEmpty telling whether the descriptive
 * text fields are all blank.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

public class workLoad {
    private String unit, taskno,numberx,name,creator;
    private int id,isSave,taskid;

        public int getTaskid() {
            return taskid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }

        /**
         * Returns true only when taskno, name, numberx and unit are each null or empty; creator,
         * the ids, isSave and proportion are ignored, and a value of a single space counts as
         * filled. Example: name null and unit "m" gives false.
         */
        public boolean isEmpty(){
            if(taskno==null||taskno.equals("")){
                if(name==null||name.equals("")){
                    if(numberx==null||numberx.equals("")){
                        if(unit==null||unit.equals("")){
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public String getNumberx() {
            return numberx;
        }

        public void setNumberx(String numberx) {
            this.numberx = numberx;
        }


        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public String getTaskno() {
            return taskno;
        }

        public void setTaskno(String taskno) {
            this.taskno = taskno;
        }

    public double getProportion() {
        return proportion;
    }

    public void setProportion(double proportion) {
        this.proportion = proportion;
    }

    /**
     * Declared after its accessors, which Java allows; as a primitive double it defaults to 0.0
     * until set.
     */
    private double proportion;

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public int getIsSave() {
        return isSave;
    }

    public void setIsSave(int isSave) {
        this.isSave = isSave;
    }
}
