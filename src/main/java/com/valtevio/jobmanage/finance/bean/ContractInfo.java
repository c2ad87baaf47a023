/*
 * Holds a contract as a flat set of private fields, each with a plain getter and setter, plus two
 * nested row types. Money appears in three forms, double, float and String, so callers must use
 * the getter of the matching type. The list fields start as null and stay null until set. Being
 * Serializable lets a whole contract travel in an intent extra, which requires every element type
 * held in its lists to be Serializable as well, or writing fails at run time.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A contract under approval, as read from the contract list and detail endpoints: parties, amounts, dates,
 * organisation levels, attachments, approval steps, CC list, financing rows and supplementary agreements.
 */
public class ContractInfo implements Serializable {

    /**
     * A single organisation name, kept apart from the five level names further down and from
     * orgId; nothing here keeps these consistent with each other.
     */
    private String orgName;
    /**
     * A primitive, so it reads 0 until setId runs, and an unset id cannot be told apart from an id
     * of 0.
     */
    private int id;
    /**
     * Held as a String, while nodeId below is an int.
     */
    private String hisNode;
    private String contractName;
    private String subjName;
    /**
     * Each side pairs a number with a name (firstContNo with firstname, secContNo with
     * secondname); firstParty and secondParty below are further separate strings with no link to
     * these.
     */
    private String firstContNo;
    private String firstname;
    private String secContNo;
    private String secondname;
    private int consignnums;
    /**
     * A double, while contMoney further down is a separate String field whose name differs only in
     * letter case. Each has its own getter (getContmoney and getContMoney), so the two hold
     * different values unless both are set.
     */
    private double contmoney;
    /**
     * One of several separate status strings, along with state, status, constatus, contState,
     * appStatus, executeState and stateType. None is derived from another here, so setting one
     * leaves the rest unchanged.
     */
    private String auditState;
    private String fileStyle;
    private String partyC;
    private String partyCnum;
    /**
     * financefee and fincost are floats, which keep about seven significant digits: 12345678.91 is
     * stored as 12345679.0.
     */
    private float financefee;
    private float fincost;
    /**
     * Times such as financetime, expirydate, hktime, conSTime, conETime, changeDate, createTim,
     * returntime and payTime are plain strings, with no parsing or format check, so any text is
     * kept as given.
     */
    private String financetime;
    private String expirydate;
    private String usey;
    private String hktime;
    private String state;
    private String firstParty;
    private String secondParty;
    private String conSTime;
    private String conETime;
    private String executeState;
    private String implementationOrgName;
    private String implementationUser;
    /**
     * Three doubles that default to 0.0; no relation among them, or to contmoney, is checked here.
     */
    private double depositMoney;
    private double purchaseMoney;
    private double tailMoney;
    private String content;
    private String approId;
    private String changeDate;
    private String status;
    private String invoiceName;
    /**
     * A String, so a value such as "13%" or "0.13" is kept as given and has to be parsed before
     * any arithmetic.
     */
    private String taxRate;
    /**
     * Also a float, with the same seven-digit precision as financefee.
     */
    private float loanlimit;
    private String createTim;
    private String createAccount;
    private String legalPersonType;
    private String appStatus;
    /**
     * These three are declared as ArrayList rather than List, so their setters accept only an
     * ArrayList; fileNames and the other lists take any List.
     */
    private ArrayList<ContApplyInfoStep> stepList;
    private ArrayList<Fin> finList;
    private ArrayList<CcBean> ccList;
    /**
     * fileNames and filePaths are separate lists with no length check, so any pairing of index i
     * in one with index i in the other depends on the code that fills them.
     */
    private List<String> fileNames;
    private List<String> filePaths;
    private String constatus;
    private String paytype;
    /**
     * Five organisation level names stored independently; a missing level is simply null.
     */
    private String oneOrgName;
    private String twoOrgName;
    private String threeOrgName;
    private String fourOrgName;
    private String fiveOrgName;
    private int type;
    private double guarantfee;
    private String returntime;
    private String conPeriod;
    private String partyCame;
    /**
     * monthRent and firstMoney are doubles that default to 0.0, the same as guarantfee above, so
     * an unset amount reads as zero.
     */
    private double monthRent;
    private double firstMoney;
    private String conCode;
    /**
     * An int, while nextnodeid below is a String, so comparing the two needs a conversion.
     */
    private int nodeId;
    private String nextnodeid;
    private String specialMatter;
    /**
     * orgId and createOrgId are ints that default to 0, stored apart from the name strings orgName
     * and createOrgName.
     */
    private int orgId;
    private int modyTimes;
    private int version;
    private int createOrgId;
    private String payCycle;
    private String payTime;
    /**
     * transferMoney and contMoney are Strings. Double.parseDouble("1200.50") gives 1200.5, while a
     * null value throws NullPointerException and a non-numeric one throws NumberFormatException.
     */
    private String transferMoney;
    private String contMoney;
    private String createName;
    private String createOrgName;
    private String businessOrg;
    private String contractNo;
    private String contractForm;
    private String contSetCycle;
    private String contState;
    private String instruction;
    private String modyContent;
    /**
     * A second name and path pair, held apart from fileNames and filePaths and with the same lack
     * of a length check.
     */
    private List<String> otherFileNames;
    private List<String> otherFilePaths;
    /**
     * Holds the nested buChong rows; it is null until setBuChongList runs.
     */
    private List<buChong> buChongList;
    private String stateType;

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHisNode() {
        return hisNode;
    }

    public void setHisNode(String hisNode) {
        this.hisNode = hisNode;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public String getSubjName() {
        return subjName;
    }

    public void setSubjName(String subjName) {
        this.subjName = subjName;
    }

    public String getFirstContNo() {
        return firstContNo;
    }

    public void setFirstContNo(String firstContNo) {
        this.firstContNo = firstContNo;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getSecContNo() {
        return secContNo;
    }

    public void setSecContNo(String secContNo) {
        this.secContNo = secContNo;
    }

    public String getSecondname() {
        return secondname;
    }

    public void setSecondname(String secondname) {
        this.secondname = secondname;
    }

    public int getConsignnums() {
        return consignnums;
    }

    public void setConsignnums(int consignnums) {
        this.consignnums = consignnums;
    }

    public double getContmoney() {
        return contmoney;
    }

    public void setContmoney(double contmoney) {
        this.contmoney = contmoney;
    }

    public String getAuditState() {
        return auditState;
    }

    public void setAuditState(String auditState) {
        this.auditState = auditState;
    }

    public String getFileStyle() {
        return fileStyle;
    }

    public void setFileStyle(String fileStyle) {
        this.fileStyle = fileStyle;
    }

    public String getPartyC() {
        return partyC;
    }

    public void setPartyC(String partyC) {
        this.partyC = partyC;
    }

    public String getPartyCnum() {
        return partyCnum;
    }

    public void setPartyCnum(String partyCnum) {
        this.partyCnum = partyCnum;
    }

    public float getFinancefee() {
        return financefee;
    }

    public void setFinancefee(float financefee) {
        this.financefee = financefee;
    }

    public float getFincost() {
        return fincost;
    }

    public void setFincost(float fincost) {
        this.fincost = fincost;
    }

    public String getFinancetime() {
        return financetime;
    }

    public void setFinancetime(String financetime) {
        this.financetime = financetime;
    }

    public String getExpirydate() {
        return expirydate;
    }

    public void setExpirydate(String expirydate) {
        this.expirydate = expirydate;
    }

    public String getUsey() {
        return usey;
    }

    public void setUsey(String usey) {
        this.usey = usey;
    }

    public String getHktime() {
        return hktime;
    }

    public void setHktime(String hktime) {
        this.hktime = hktime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFirstParty() {
        return firstParty;
    }

    public void setFirstParty(String firstParty) {
        this.firstParty = firstParty;
    }

    public String getSecondParty() {
        return secondParty;
    }

    public void setSecondParty(String secondParty) {
        this.secondParty = secondParty;
    }

    public String getConSTime() {
        return conSTime;
    }

    public void setConSTime(String conSTime) {
        this.conSTime = conSTime;
    }

    public String getConETime() {
        return conETime;
    }

    public void setConETime(String conETime) {
        this.conETime = conETime;
    }

    public String getExecuteState() {
        return executeState;
    }

    public void setExecuteState(String executeState) {
        this.executeState = executeState;
    }

    public String getImplementationOrgName() {
        return implementationOrgName;
    }

    public void setImplementationOrgName(String implementationOrgName) {
        this.implementationOrgName = implementationOrgName;
    }

    public String getImplementationUser() {
        return implementationUser;
    }

    public void setImplementationUser(String implementationUser) {
        this.implementationUser = implementationUser;
    }

    public double getDepositMoney() {
        return depositMoney;
    }

    public void setDepositMoney(double depositMoney) {
        this.depositMoney = depositMoney;
    }

    public double getPurchaseMoney() {
        return purchaseMoney;
    }

    public void setPurchaseMoney(double purchaseMoney) {
        this.purchaseMoney = purchaseMoney;
    }

    public double getTailMoney() {
        return tailMoney;
    }

    public void setTailMoney(double tailMoney) {
        this.tailMoney = tailMoney;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getApproId() {
        return approId;
    }

    public void setApproId(String approId) {
        this.approId = approId;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public float getLoanlimit() {
        return loanlimit;
    }

    public void setLoanlimit(float loanlimit) {
        this.loanlimit = loanlimit;
    }

    public String getCreateTim() {
        return createTim;
    }

    public void setCreateTim(String createTim) {
        this.createTim = createTim;
    }

    public void setCreateAccount(String createAccount) {
        this.createAccount = createAccount;
    }

    public String getLegalPersonType() {
        return legalPersonType;
    }

    public void setLegalPersonType(String legalPersonType) {
        this.legalPersonType = legalPersonType;
    }

    public String getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this contract;
     * it returns null before setStepList.
     */
    public ArrayList<ContApplyInfoStep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<ContApplyInfoStep> stepList) {
        this.stepList = stepList;
    }

    public ArrayList<Fin> getFinList() {
        return finList;
    }

    public void setFinList(ArrayList<Fin> finList) {
        this.finList = finList;
    }

    public ArrayList<CcBean> getCcList() {
        return ccList;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show up
     * here too.
     */
    public void setCcList(ArrayList<CcBean> ccList) {
        this.ccList = ccList;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public String getConstatus() {
        return constatus;
    }

    public void setConstatus(String constatus) {
        this.constatus = constatus;
    }

    public String getPaytype() {
        return paytype;
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getOneOrgName() {
        return oneOrgName;
    }

    public void setOneOrgName(String oneOrgName) {
        this.oneOrgName = oneOrgName;
    }

    public String getTwoOrgName() {
        return twoOrgName;
    }

    public void setTwoOrgName(String twoOrgName) {
        this.twoOrgName = twoOrgName;
    }

    public String getThreeOrgName() {
        return threeOrgName;
    }

    public void setThreeOrgName(String threeOrgName) {
        this.threeOrgName = threeOrgName;
    }

    public String getFourOrgName() {
        return fourOrgName;
    }

    public void setFourOrgName(String fourOrgName) {
        this.fourOrgName = fourOrgName;
    }

    public String getFiveOrgName() {
        return fiveOrgName;
    }

    public void setFiveOrgName(String fiveOrgName) {
        this.fiveOrgName = fiveOrgName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getGuarantfee() {
        return guarantfee;
    }

    public void setGuarantfee(double guarantfee) {
        this.guarantfee = guarantfee;
    }

    public String getReturntime() {
        return returntime;
    }

    public void setReturntime(String returntime) {
        this.returntime = returntime;
    }

    public String getConPeriod() {
        return conPeriod;
    }

    public void setConPeriod(String conPeriod) {
        this.conPeriod = conPeriod;
    }

    public String getPartyCame() {
        return partyCame;
    }

    public void setPartyCame(String partyCame) {
        this.partyCame = partyCame;
    }

    public double getMonthRent() {
        return monthRent;
    }

    public void setMonthRent(double monthRent) {
        this.monthRent = monthRent;
    }

    public double getFirstMoney() {
        return firstMoney;
    }

    public void setFirstMoney(double firstMoney) {
        this.firstMoney = firstMoney;
    }

    public String getConCode() {
        return conCode;
    }

    public void setConCode(String conCode) {
        this.conCode = conCode;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getNextnodeid() {
        return nextnodeid;
    }

    public void setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
    }

    public String getSpecialMatter() {
        return specialMatter;
    }

    public void setSpecialMatter(String specialMatter) {
        this.specialMatter = specialMatter;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public int getModyTimes() {
        return modyTimes;
    }

    public void setModyTimes(int modyTimes) {
        this.modyTimes = modyTimes;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getCreateOrgId() {
        return createOrgId;
    }

    public void setCreateOrgId(int createOrgId) {
        this.createOrgId = createOrgId;
    }

    public String getPayCycle() {
        return payCycle;
    }

    public void setPayCycle(String payCycle) {
        this.payCycle = payCycle;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getTransferMoney() {
        return transferMoney;
    }

    public void setTransferMoney(String transferMoney) {
        this.transferMoney = transferMoney;
    }

    /**
     * Returns the String field, not the double returned by getContmoney.
     */
    public String getContMoney() {
        return contMoney;
    }

    public void setContMoney(String contMoney) {
        this.contMoney = contMoney;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getCreateOrgName() {
        return createOrgName;
    }

    public void setCreateOrgName(String createOrgName) {
        this.createOrgName = createOrgName;
    }

    public String getBusinessOrg() {
        return businessOrg;
    }

    public void setBusinessOrg(String businessOrg) {
        this.businessOrg = businessOrg;
    }

    public String getContractNo() {
        return contractNo;
    }

    public void setContractNo(String contractNo) {
        this.contractNo = contractNo;
    }

    public String getContractForm() {
        return contractForm;
    }

    public void setContractForm(String contractForm) {
        this.contractForm = contractForm;
    }

    public String getContSetCycle() {
        return contSetCycle;
    }

    public void setContSetCycle(String contSetCycle) {
        this.contSetCycle = contSetCycle;
    }

    public String getContState() {
        return contState;
    }

    public void setContState(String contState) {
        this.contState = contState;
    }

    public String getInstruction() {
        return instruction;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public String getModyContent() {
        return modyContent;
    }

    public void setModyContent(String modyContent) {
        this.modyContent = modyContent;
    }

    public List<String> getOtherFileNames() {
        return otherFileNames;
    }

    public void setOtherFileNames(List<String> otherFileNames) {
        this.otherFileNames = otherFileNames;
    }

    public List<String> getOtherFilePaths() {
        return otherFilePaths;
    }

    public void setOtherFilePaths(List<String> otherFilePaths) {
        this.otherFilePaths = otherFilePaths;
    }

    public List<buChong> getBuChongList() {
        return buChongList;
    }

    public void setBuChongList(List<buChong> buChongList) {
        this.buChongList = buChongList;
    }

    public String getStateType() {
        return stateType;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    /** One financing row: financing side, guarantor and amount. */
    public static class Fin implements Serializable {
        /**
         * Fin is a static nested class, so a row can be created and deserialized without a
         * ContractInfo instance. Its three fields are strings, including the amount in finmoney.
         */
        private String financeside;
        private String bailname;
        private String finmoney;

        public String getFinanceside() {
            return financeside;
        }

        public void setFinanceside(String financeside) {
            this.financeside = financeside;
        }

        public String getBailname() {
            return bailname;
        }

        public void setBailname(String bailname) {
            this.bailname = bailname;
        }

        public String getFinmoney() {
            return finmoney;
        }

        /**
         * The amount is stored as text, so it must be parsed before any sum over finList.
         */
        public void setFinmoney(String finmoney) {
            this.finmoney = finmoney;
        }
    }

    /** A supplementary agreement (补充协议) attachment. */
    public static class buChong implements Serializable {
        /**
         * buChong is a static nested Serializable type with a path, an int id and a display name;
         * the id reads 0 until setId runs.
         */
        private String filepath;
        private int id;
        private String filesNames;

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getFilesNames() {
            return filesNames;
        }

        public void setFilesNames(String filesNames) {
            this.filesNames = filesNames;
        }
    }
}
