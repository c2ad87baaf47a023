/*
 * Holds a staff member's post evaluation as nested immutable data classes with no behaviour of
 * their own. The top level pairs a UserInfo summary with an Evaluation, which groups one
 * StaffBasicMatter record with five lists of history and exam rows. Every property and list is
 * nullable, so readers must handle any level being absent, and a list may also be empty. Generated
 * equality compares field by field, and lists element by element.
 */
package com.valtevio.jobmanage.bean

data class PostEvaluation(
    val userInfo: UserInfo?,
    val postEvaluation: Evaluation?
) {
    /**
     * Its fields are all repeated in StaffBasicMatter, but nothing here keeps the two in step, so
     * the same person can carry different values in each.
     */
    data class UserInfo(
        val staffno: String?,
        val staffname: String?,
        val orgname: String?,
        val postname: String?,
        val sex: String?,
        val publics: String?,
        val csdate: Long?,
        val photo: String?,
        val entrydate: Long?,
        val finishschool: String?,
        val finishdate: Long?,
        val major: String?
    )
    
    data class Evaluation(
        val staffBasicMatter: StaffBasicMatter?,
        val staffTrainingExperienceList: List<StaffTrainingExperience>?,
        val staffWorkExperienceList: List<StaffWorkExperience>?,
        val thisWorkExperienceList: List<ThisWorkExperience>?,
        val projectWorkDiscussList: List<ProjectWorkDiscuss>?,
        val staffExaminationList: List<StaffExamination>?
    ) {
        /**
         * csdate, entrydate and finishdate are Long, as in UserInfo, while years and every other
         * field stay String.
         */
        data class StaffBasicMatter(
            val years: String?,
            val staffno: String?,
            val staffname: String?,
            val orgname: String?,
            val postname: String?,
            val sex: String?,
            val publics: String?,
            val csdate: Long?,
            val photo: String?,
            val healthstatus: String?,
            val entrydate: Long?,
            val positionclass: String?,
            val finishschool: String?,
            val finishdate: Long?,
            val major: String?,
            val educational: String?,
            val degree: String?,
            val selfassessment: String?,
            val createtor: String?
        )
        
        /**
         * Each row type below keeps its period as one String duration with no separate start and
         * end, so any range handling falls to the reader.
         */
        data class StaffTrainingExperience(
            val duration: String?,
            val majorcontent: String?,
            val address: String?,
            val voucher: String?
        )
        
        data class StaffWorkExperience(
            val duration: String?,
            val company: String?,
            val dimensions: String?,
            val postname: String?,
            val content: String?
        )
        
        data class ThisWorkExperience(
            val duration: String?,
            val department: String?,
            val postname: String?,
            val profession: String?,
            val awards: String?
        )
        
        data class ProjectWorkDiscuss(
            val duration: String?,
            val workname: String?,
            val resume: String?,
            val ifpartner: String?
        )
        
        /**
         * examdate is a String, unlike the Long dates above, so the two kinds of date need
         * separate handling.
         */
        data class StaffExamination(
            val examdate: String?,
            val type: String?,
            val subject: String?,
            val result: String?,
            val organization: String?
        )
    }
}
