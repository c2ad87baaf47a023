/*
 * Shows a staff qualification form that is loaded from and submitted to a remote service.
 * getUserData fetches the record for the stored account: if an evaluation already exists it is
 * shown read-only, otherwise the basic profile is shown and the form becomes editable. The shared
 * canEdit flag decides field focusability, the picker arrows, whether the add, delete and submit
 * controls are visible, and whether any click handler reacts. Repeatable sections are kept as
 * inflated row bindings in parallel lists, and submit walks those lists to build indexed request
 * parameters. A photo taken through TakePictureActivity replaces the server photo id on submit.
 */
package com.valtevio.jobmanage.define_flow

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.qqtheme.framework.picker.DatePicker
import cn.qqtheme.framework.picker.SinglePicker

import com.ab.http.AbHttpUtil
import com.ab.http.AbRequestParams
import com.ab.http.AbStringHttpResponseListener
import com.ab.util.AbToastUtil
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtevio.jobmanage.BaseActivity
import com.valtevio.jobmanage.R
import com.valtevio.jobmanage.TakePictureActivity
import com.valtevio.jobmanage.bean.BaseResponse
import com.valtevio.jobmanage.bean.PostEvaluation
import com.valtevio.jobmanage.databinding.ActivityQualificationBinding
import com.valtevio.jobmanage.databinding.ItemQualificationExamBinding
import com.valtevio.jobmanage.databinding.ItemQualificationTaskSummaryBinding
import com.valtevio.jobmanage.databinding.ItemQualificationTrainingBinding
import com.valtevio.jobmanage.databinding.ItemQualificationWorkBinding
import com.valtevio.jobmanage.databinding.ItemQualificationWorkOwnBinding
import com.valtevio.jobmanage.util.getResColor
import com.valtevio.jobmanage.util.getResString
import com.valtevio.jobmanage.util.Utils

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * One screen for both viewing and editing; every form control's editable look depends on canEdit
 * at the moment that control's state is set.
 */
class QualificationActivity : BaseActivity() {
    private lateinit var binding: ActivityQualificationBinding
    private lateinit var mAbHttpUtils: AbHttpUtil
    private var mProgressDialog: ProgressDialog? = null
    /**
     * Starts false and only becomes true in the UserInfo overload of setUserData. Every click
     * listener returns early while it is false, so a loaded evaluation cannot be changed.
     */
    private var canEdit = false
    /**
     * Set from the path returned by TakePictureActivity; when this file exists, submit sends it
     * instead of photoId.
     */
    private var photoFile: File? = null
    /**
     * The option arrays below feed showSinglePick. The chosen string is written verbatim into the
     * target TextView and later submitted as typed text, so changing an entry changes what the
     * server receives.
     */
    private val sexs = arrayOf("男", "女")
    private val ethnics = arrayOf("汉族", "满族", "蒙古族", "回族", "藏族", "维吾尔族", "苗族", "彝族", "壮族", "布依族", "侗族", "瑶族", "白族", "土家族", "哈尼族",
        "哈萨克族", "傣族", "黎族", "傈僳族", "佤族", "畲族", "高山族", "拉祜族", "水族", "东乡族", "纳西族", "景颇族", "柯尔克孜族", "土族", "达斡尔族", "仫佬族", "羌族",
        "布朗族", "撒拉族", "毛南族", "仡佬族", "锡伯族", "阿昌族", "普米族", "朝鲜族", "塔吉克族", "怒族", "乌孜别克族", "俄罗斯族", "鄂温克族", "德昂族", "保安族", "裕固族",
        "京族", "塔塔尔族", "独龙族", "鄂伦春族", "赫哲族", "门巴族", "珞巴族", "基诺族")
    private val educationalLevels = arrayOf("学士", "硕士", "博士", "无")
    private val positionLevels = arrayOf(
        "1.1", "1.2", "1.3", "1.4", "1.5", "2.1", "2.2", "2.3", "2.4", "2.5", "3.1", "3.2", "3.3", "3.4", "3.5",
        "4.1", "4.2", "4.3", "4.4", "4.5", "5.1", "5.2", "5.3", "5.4", "5.5"
    )
    private val selectes = arrayOf("是", "否")
    private val grades = arrayOf("合格", "不合格")

    /**
     * Used both to format server timestamps in getDate and to parse range bounds in getStamp, so
     * both depend on the yyyy-MM-dd shape.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd")
    /**
     * Server-side photo id taken from UserInfo. An empty value with no new photoFile blocks submit
     * with a toast.
     */
    private var photoId = ""
    private var account = ""

    /**
     * Each list holds the bindings for one section in the same order as the rows in that section's
     * container. Row numbering and the submitted list indices both come from this order.
     */
    private val trainingBindings: MutableList<ItemQualificationTrainingBinding> = mutableListOf()
    private val workBindings: MutableList<ItemQualificationWorkBinding> = mutableListOf()
    private val ownWorkBindings: MutableList<ItemQualificationWorkOwnBinding> = mutableListOf()
    private val taskSummaryBindings: MutableList<ItemQualificationTaskSummaryBinding> = mutableListOf()
    private val examBindings: MutableList<ItemQualificationExamBinding> = mutableListOf()

    /**
     * The account read from stored auth is the only key for loading data and is also sent as the
     * creator on submit. An empty account shows a login prompt and closes the screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_qualification)
        mAbHttpUtils = AbHttpUtil.getInstance(this)
        account = Utils.readOAuth(this).account
        if (TextUtils.isEmpty(account)) {
            AbToastUtil.showToast(this, "请重新登录")
            finish()
        }
        // initView runs while canEdit is still false, so the form starts out read-only until the
        // server response says otherwise.
        initView()
        initListener()
        getUserData()
    }

    /**
     * Applies the current canEdit value to the fixed fields and controls. It is called again after
     * canEdit turns true, because setEditState and setAddAndDelete read the flag only once, when
     * they are applied.
     */
    private fun initView() {
        findViewById<EditText>(R.id.et_name).setEditState()
        findViewById<EditText>(R.id.et_project_department).setEditState()
        findViewById<EditText>(R.id.et_post).setEditState()
        findViewById<EditText>(R.id.et_body_situation).setEditState()
        findViewById<EditText>(R.id.et_school).setEditState()
        findViewById<EditText>(R.id.et_profession).setEditState()
        findViewById<EditText>(R.id.et_educational_system).setEditState()
        findViewById<EditText>(R.id.et_work_evaluation).setEditState()
        findViewById<TextView>(R.id.tv_sex).setEditState()
        findViewById<TextView>(R.id.tv_ethnic).setEditState()
        findViewById<TextView>(R.id.tv_birthday).setEditState()
        findViewById<TextView>(R.id.tv_position_level).setEditState()
        findViewById<TextView>(R.id.tv_jobs_time).setEditState()
        findViewById<TextView>(R.id.tv_graduation_time).setEditState()
        findViewById<TextView>(R.id.tv_educational_level).setEditState()

        // Hides the section add buttons and the submit button when read-only, and shows them when
        // editable.
        findViewById<TextView>(R.id.tv_add_training).setAddAndDelete()
        findViewById<TextView>(R.id.tv_add_work).setAddAndDelete()
        findViewById<TextView>(R.id.tv_add_work_own).setAddAndDelete()
        findViewById<TextView>(R.id.tv_add_task_summary).setAddAndDelete()
        findViewById<TextView>(R.id.tv_add_exam).setAddAndDelete()
        findViewById<TextView>(R.id.tv_submit).setAddAndDelete()
    }

    /**
     * The header image and back button close the screen. Every other tap goes through the
     * data-binding click listener, which the layout assigns to each clickable row.
     */
    private fun initListener() {
        findViewById<View>(R.id.iv_image).setOnClickListener { finish() }
        findViewById<Button>(R.id.btn_back).setOnClickListener { finish() }
        // One listener serves the whole layout and dispatches on the view id. Nothing happens
        // while canEdit is false, even where a control is still visible.
        binding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                // Request code 1000 must match the check in onActivityResult, or the new photo is
                // ignored.
                R.id.ll_photo -> TakePictureActivity.start(this, 1000)

                R.id.ll_sex -> showSinglePick(sexs, findViewById(R.id.tv_sex))

                R.id.ll_ethnic -> showSinglePick(ethnics, findViewById(R.id.tv_ethnic))

                R.id.ll_birthday -> showDatePicker(findViewById(R.id.tv_birthday))

                R.id.ll_position_level -> showSinglePick(positionLevels, findViewById(R.id.tv_position_level))

                R.id.ll_jobs_time -> showDatePicker(findViewById(R.id.tv_jobs_time))

                R.id.ll_graduation_time -> showDatePicker(findViewById(R.id.tv_graduation_time))

                R.id.ll_educational_level -> showSinglePick(educationalLevels, findViewById(R.id.tv_educational_level))

                R.id.tv_add_training -> addTrainingView()

                R.id.tv_add_work -> addWorkView()

                R.id.tv_add_work_own -> addWorkOwnView()

                R.id.tv_add_task_summary -> addTaskSummaryView()

                R.id.tv_add_exam -> addExamView()

                R.id.tv_submit -> submit()
            }
        }
        // Tapping the error panel retries the load; getUserData hides the panel again before it
        // requests.
        binding.llError.setOnClickListener {
            getUserData()
        }
    }

    /**
     * Clears any previous error, shows the blocking dialog and issues a GET keyed by userAccount.
     * Parsing and view updates happen in the response listener.
     */
    private fun getUserData() {
        showErrorVisibility(View.GONE)
        val params = AbRequestParams()
        params.put("userAccount", account)

        showLoading()
        mAbHttpUtils.get("https://portal.example/PostEvaluationController/getData", params, object : AbStringHttpResponseListener() {
            override fun onStart() {}
            override fun onFinish() {}

            override fun onSuccess(statusCode: Int, content: String) {
                dismissLoading()
                Log.e("devlog", "onSuccess,statusCode:$statusCode,content:$content")
                val baseResponse: BaseResponse<PostEvaluation> =
                    Gson().fromJson(content, object : TypeToken<BaseResponse<PostEvaluation>>() {}.type)
                Log.e("devlog", "to >> $baseResponse")
                // Only code 100000 counts as success; any other code shows the error panel with no
                // message.
                if (baseResponse.code == 100000) {
                    val postEvaluation = baseResponse.rtn
                    // setEvaluationData returns Unit, which is non-null, so the elvis branch runs
                    // only when postEvaluation is null. An existing evaluation leaves canEdit
                    // false, and a missing one loads UserInfo and enables editing.
                    postEvaluation.postEvaluation?.let {
                        setEvaluationData(it)
                    }
                        ?: setUserData(postEvaluation.userInfo)
                } else {
                    showErrorVisibility(View.VISIBLE)
                }
            }

            override fun onFailure(statusCode: Int, content: String?, error: Throwable?) {
                Log.e("devlog", "onFailure,statusCode:$statusCode,content:$content,error:${error?.message}")
                showErrorVisibility(View.VISIBLE)
                dismissLoading()
            }
        })
    }

    /**
     * Fills the read-only view from a stored evaluation. A null section is skipped, while a
     * non-null list, even an empty one, is passed on so that no blank row is added.
     */
    private fun setEvaluationData(evaluation: PostEvaluation.Evaluation) {
        showErrorVisibility(View.GONE)
        evaluation.staffBasicMatter?.let {
            setUserData(it)
        }
        evaluation.staffTrainingExperienceList?.let {
            addTrainingView(it)
        }
        evaluation.staffWorkExperienceList?.let {
            addWorkView(it)
        }
        evaluation.thisWorkExperienceList?.let {
            addWorkOwnView(it)
        }
        evaluation.projectWorkDiscussList?.let {
            addTaskSummaryView(it)
        }
        evaluation.staffExaminationList?.let {
            addExamView(it)
        }
    }

    /**
     * Fills every basic field, including position level, degree and self-assessment, which the
     * UserInfo overload does not touch. Null strings become empty text, and a null date becomes 0,
     * which getDate turns into empty text.
     */
    private fun setUserData(item: PostEvaluation.Evaluation.StaffBasicMatter) {
        findViewById<EditText>(R.id.et_name).setText(item.staffname ?: "")
        findViewById<TextView>(R.id.tv_sex).text = item.sex ?: ""
        findViewById<TextView>(R.id.tv_ethnic).text = item.publics ?: ""
        findViewById<TextView>(R.id.tv_birthday).text = getDate(item.csdate ?: 0L)

        findViewById<TextView>(R.id.tv_employee_id).text = item.staffno ?: ""
        findViewById<EditText>(R.id.et_project_department).setText(item.orgname ?: "")
        findViewById<EditText>(R.id.et_post).setText(item.postname ?: "")
        findViewById<TextView>(R.id.tv_position_level).text = item.positionclass ?: ""
        findViewById<TextView>(R.id.tv_jobs_time).text = getDate(item.entrydate ?: 0L)
        findViewById<EditText>(R.id.et_body_situation).setText(item.healthstatus ?: "")
        findViewById<TextView>(R.id.tv_graduation_time).text = getDate(item.finishdate ?: 0L)
        findViewById<EditText>(R.id.et_school).setText(item.finishschool ?: "")
        findViewById<EditText>(R.id.et_profession).setText(item.major ?: "")
        findViewById<EditText>(R.id.et_educational_system).setText(item.educational ?: "")
        findViewById<TextView>(R.id.tv_educational_level).text = item.degree ?: ""
        // The photo is only displayed here and is not copied into photoId, because this path is
        // read-only and never submits.
        item.photo?.let {
            val path =
                "https://portal.example/PostEvaluationController/previewFile?catalogId=$it"
            Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_photo))
        }
        findViewById<EditText>(R.id.et_work_evaluation).setText(item.selfassessment ?: "")
    }

    /**
     * Prefills a new form from the user's profile. A null UserInfo on a successful response is
     * treated like an error.
     */
    private fun setUserData(userInfo: PostEvaluation.UserInfo?) {
        if (userInfo != null) {
            // The flag must be set before initView so the fixed fields become editable. Section
            // rows added later by the user also read it when they are created.
            canEdit = true
            initView()
            showErrorVisibility(View.GONE)
            findViewById<EditText>(R.id.et_name).setText(userInfo.staffname ?: "")
            findViewById<TextView>(R.id.tv_sex).text = userInfo.sex ?: ""
            findViewById<TextView>(R.id.tv_ethnic).text = userInfo.publics ?: ""
            findViewById<TextView>(R.id.tv_birthday).text = getDate(userInfo.csdate ?: 0L)
            findViewById<TextView>(R.id.tv_employee_id).text = userInfo.staffno ?: ""
            findViewById<EditText>(R.id.et_project_department).setText(userInfo.orgname ?: "")
            findViewById<EditText>(R.id.et_post).setText(userInfo.postname ?: "")
            findViewById<TextView>(R.id.tv_jobs_time).text = getDate(userInfo.entrydate ?: 0L)
            findViewById<TextView>(R.id.tv_graduation_time).text = getDate(userInfo.finishdate ?: 0L)
            findViewById<EditText>(R.id.et_school).setText(userInfo.finishschool ?: "")
            findViewById<EditText>(R.id.et_profession).setText(userInfo.major ?: "")
            // Keeps the id so that submit can reuse the existing photo when the user does not take
            // a new one.
            userInfo.photo?.let {
                photoId = it
                val path =
                    "https://portal.example/PostEvaluationController/previewFile?catalogId=$it"
                Glide.with(this).load(path).into(findViewById<ImageView>(R.id.iv_photo))
            }
        } else {
            showErrorVisibility(View.VISIBLE)
        }
    }

    /**
     * A value of 0 marks a missing date and gives an empty string, which later fails the
     * required-field checks in submit. Any other value is treated as epoch milliseconds.
     */
    private fun getDate(time: Long): String {
        return if (time == 0L) "" else dateFormat.format(Date(time))
    }

    /**
     * Parses text in yyyy-MM-dd form; it is used only to compare the two ends of a range.
     */
    private fun getStamp(time: String): Date {
        return dateFormat.parse(time)
    }

    private fun showErrorVisibility(visibility: Int) {
        findViewById<View>(R.id.ll_error).visibility = visibility
    }

    /**
     * Opens a one-column picker over data and writes the picked string straight into view.
     */
    private fun showSinglePick(data: Array<String>, view: TextView) {
        val singlePicker = SinglePicker(this, data)
        singlePicker.setTitleText(getResString(R.string.please_select))
        singlePicker.setDividerColor(getResColor(R.color.color_E5E5F5))
        singlePicker.setOnItemPickListener(object : SinglePicker.OnItemPickListener<String> {
            override fun onItemPicked(index: Int, item: String) {
                view.text = item
            }
        })
        singlePicker.show()
    }

    /**
     * Single-date picker. The range runs from the current month 120 years ago (day 1) up to today,
     * and the initial selection is the date already in the view, or today.
     */
    private fun showDatePicker(view: TextView) {
        val date = view.text.toString().trim()
        val picker = DatePicker(this, 0)
        picker.setLabel("年", "月", "日")
        val cal = Calendar.getInstance()
        var cYear = cal.get(Calendar.YEAR)
        var cMonth = cal.get(Calendar.MONTH) + 1
        var cDay = cal.get(Calendar.DATE)
        // Example: on 2024-06-15 the selectable range is 1904-06-01 to 2024-06-15.
        val sYear = cYear - 120
        picker.setRangeStart(sYear, cMonth, 1)
        picker.setRangeEnd(cYear, cMonth, cDay)
        // Expects yyyy-MM-dd text. Text that does not split into three numeric parts falls back to
        // today's date, because the exception is swallowed.
        if (!TextUtils.isEmpty(date)) {
            try {
                val split: List<String> = date.split("-")
                cYear = split[0].toInt()
                cMonth = split[1].toInt()
                cDay = split[2].toInt()
            } catch (e: Exception) {
            }
        }
        picker.setSelectedItem(cYear, cMonth, cDay)
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                view.text = "$year-$month-$day"
            }
        })
        picker.show()
    }

    /**
     * Two-step range picker that writes "start~end" into view. With firstSelect true it picks the
     * start and then reopens itself with firstSelect false and that start as firstTime. The second
     * step checks the order and writes the result. firstTime is only read in the second step.
     */
    private fun showRangeDatePicker(view: TextView, firstSelect: Boolean, firstTime: String) {
        val date = view.text.toString().trim()
        val title = if (firstSelect) "请输入开始时间" else "请输入结束时间"
        val picker = DatePicker(this, 0)
        picker.setLabel("年", "月", "日")
        val cal = Calendar.getInstance()
        var cYear = cal.get(Calendar.YEAR)
        var cMonth = cal.get(Calendar.MONTH) + 1
        var cDay = cal.get(Calendar.DATE)
        val sYear = cYear - 120
        picker.setRangeStart(sYear, cMonth, 1)
        picker.setRangeEnd(cYear, cMonth, cDay)
        if (!TextUtils.isEmpty(date)) {
            try {
                // Existing text such as 2019-01-02~2020-03-04 preselects 2019-01-02 in the start
                // step and 2020-03-04 in the end step. Text without a "~" makes split[1] throw in
                // the end step, which falls back to today.
                val split: List<String> = date.split("~")
                val time: List<String> = if (firstSelect) split[0].split("-") else split[1].split("-")
                cYear = time[0].toInt()
                cMonth = time[1].toInt()
                cDay = time[2].toInt()
            } catch (e: Exception) {
            }
        }
        picker.setSelectedItem(cYear, cMonth, cDay)
        picker.setTitleText(title)
        // Records whether this picker instance produced a date, so the dismiss listener can tell a
        // pick apart from a cancel.
        var selected = false
        picker.setOnDatePickListener(object : DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String?, month: String?, day: String?) {
                selected = true
                year?.let {
                    val selectTime = "$it-$month-$day"
                    // The start date is not written to the view yet; the view only changes once a
                    // valid end date is picked.
                    if (firstSelect) {
                        showRangeDatePicker(view, false, selectTime)
                    } else {
                        // Equal dates are also rejected: 2020-05-01 to 2020-05-01 shows the order
                        // toast and leaves the view unchanged.
                        if (getStamp(firstTime) >= getStamp(selectTime)) {
                            AbToastUtil.showToast(this@QualificationActivity, "开始时间不能大于结束时间")
                            return
                        }
                        view.text = "${firstTime}~${selectTime}"
                    }
                }
            }
        })
        // In the end step, a dismiss after a pick does nothing, since selected is true even when
        // the order check fails.
        picker.setOnDismissListener {
            // Closing the end-time picker without a pick returns to the start-time picker
            if (!selected && !firstSelect) {
                showRangeDatePicker(view, true, firstTime)
            }
        }
        picker.show()
    }

    /**
     * A null list adds one blank row, which is what the add button does. A list adds one row per
     * element in server order.
     */
    private fun addTrainingView(staffTrainingExperienceList: List<PostEvaluation.Evaluation.StaffTrainingExperience>? = null) {
        staffTrainingExperienceList?.let {
            for (experience in it) {
                addTrainingItem(experience)
            }
        } ?: let {
            addTrainingItem()
        }
    }

    /**
     * Inflates a detached row, appends it to the container and registers it in trainingBindings
     * before the number label is set, so size gives its 1-based position. Its edit state is fixed
     * from canEdit at creation.
     */
    private fun addTrainingItem(item: PostEvaluation.Evaluation.StaffTrainingExperience? = null) {
        val trainingBinding =
            DataBindingUtil.inflate<ItemQualificationTrainingBinding>(
                layoutInflater,
                R.layout.item_qualification_training,
                null,
                false
            )
        // The container is looked up again for each row, and the delete handler captures it to
        // remove this row.
        val trainingExperience = findViewById<LinearLayout>(R.id.ll_training_experience)
        trainingExperience.addView(trainingBinding.root)
        trainingBindings.add(trainingBinding)
        trainingBinding.etProfessionContent.setEditState()
        trainingBinding.etStudyPlace.setEditState()
        trainingBinding.etWitness.setEditState()
        trainingBinding.tvDate.setEditState()
        trainingBinding.tvDelete.setAddAndDelete()
        // Server values are shown as plain text; duration is already a "start~end" string and is
        // not reformatted.
        item?.apply {
            trainingBinding.tvDate.text = duration ?: ""
            trainingBinding.etProfessionContent.setText(majorcontent ?: "")
            trainingBinding.etStudyPlace.setText(address ?: "")
            trainingBinding.etWitness.setText(voucher ?: "")
        }
        // The row number comes from the list size after adding: the third row added shows 3.
        trainingBinding.tvTaskNumber.text =
            String.format(getResString(R.string.number_of_entries), trainingBindings.size)
        // Each row has its own listener bound to its own binding, so date picks and deletes affect
        // only that row.
        trainingBinding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                R.id.ll_date -> showRangeDatePicker(trainingBinding.tvDate, true, "")

                // Removes the row from both the container and the list, then renumbers what is
                // left. Deleting row 2 of 3 relabels the old row 3 as 2, keeping labels in line
                // with the indices submit sends.
                R.id.tv_delete -> {
                    trainingExperience.removeView(trainingBinding.root)
                    trainingBindings.remove(trainingBinding)
                    trainingBindings.forEachIndexed { index, wrk ->
                        wrk.tvTaskNumber.text =
                            String.format(getResString(R.string.number_of_entries), index + 1)
                    }
                }
            }
        }
    }

    /**
     * Same null-or-list handling as addTrainingView, for the external work experience section.
     */
    private fun addWorkView(staffWorkExperienceList: List<PostEvaluation.Evaluation.StaffWorkExperience>? = null) {
        staffWorkExperienceList?.let {
            for (experience in it) {
                addWorkItem(experience)
            }
        } ?: let {
            addWorkItem()
        }
    }

    /**
     * Same row life cycle as addTrainingItem, with an extra company-size field.
     */
    private fun addWorkItem(item: PostEvaluation.Evaluation.StaffWorkExperience? = null) {
        val workBinding =
            DataBindingUtil.inflate<ItemQualificationWorkBinding>(
                layoutInflater,
                R.layout.item_qualification_work,
                null,
                false
            )
        val workExperience = findViewById<LinearLayout>(R.id.ll_work_experience)
        workExperience.addView(workBinding.root)
        workBindings.add(workBinding)
        workBinding.etCompanyName.setEditState()
        workBinding.etCompanyNumber.setEditState()
        workBinding.etPosition.setEditState()
        workBinding.etWorkContent.setEditState()
        workBinding.tvDate.setEditState()
        workBinding.tvDelete.setAddAndDelete()
        item?.apply {
            workBinding.tvDate.text = duration ?: ""
            workBinding.etCompanyName.setText(company ?: "")
            // dimensions arrives as a string; null or non-numeric text shows as 0. A value such as
            // "200" shows as 200.
            val number = try {
                dimensions?.toInt() ?: 0
            } catch (e: Exception) {
                0
            }
            workBinding.etCompanyNumber.setText(number.toString())
            workBinding.etPosition.setText(postname ?: "")
            workBinding.etWorkContent.setText(content ?: "")
        }
        workBinding.tvTaskNumber.text =
            String.format(getResString(R.string.number_of_entries), workBindings.size)
        workBinding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                R.id.ll_date -> showRangeDatePicker(workBinding.tvDate, true, "")

                R.id.tv_delete -> {
                    workExperience.removeView(workBinding.root)
                    workBindings.remove(workBinding)
                    workBindings.forEachIndexed { index, wrk ->
                        wrk.tvTaskNumber.text =
                            String.format(getResString(R.string.number_of_entries), index + 1)
                    }
                }
            }
        }
    }

    /**
     * Same null-or-list handling, for work experience within this unit.
     */
    private fun addWorkOwnView(thisWorkExperienceList: List<PostEvaluation.Evaluation.ThisWorkExperience>? = null) {
        thisWorkExperienceList?.let {
            for (experience in it) {
                addOwnWorkItem(experience)
            }
        } ?: let {
            addOwnWorkItem()
        }
    }

    /**
     * Same row life cycle as addTrainingItem, over this section's container and ownWorkBindings.
     */
    private fun addOwnWorkItem(item: PostEvaluation.Evaluation.ThisWorkExperience? = null) {
        val ownWorkBinding =
            DataBindingUtil.inflate<ItemQualificationWorkOwnBinding>(
                layoutInflater,
                R.layout.item_qualification_work_own,
                null,
                false
            )
        val ownWorkExperience = findViewById<LinearLayout>(R.id.ll_work_own_experience)
        ownWorkExperience.addView(ownWorkBinding.root)
        ownWorkBindings.add(ownWorkBinding)
        ownWorkBinding.etDepartment.setEditState()
        ownWorkBinding.etPost.setEditState()
        ownWorkBinding.etProfession.setEditState()
        ownWorkBinding.etAwarded.setEditState()
        ownWorkBinding.tvDate.setEditState()
        ownWorkBinding.tvDelete.setAddAndDelete()
        item?.apply {
            ownWorkBinding.tvDate.text = duration ?: ""
            ownWorkBinding.etDepartment.setText(department ?: "")
            ownWorkBinding.etPost.setText(postname ?: "")
            ownWorkBinding.etProfession.setText(profession ?: "")
            ownWorkBinding.etAwarded.setText(awards ?: "")
        }
        ownWorkBinding.tvTaskNumber.text =
            String.format(getResString(R.string.number_of_entries), ownWorkBindings.size)
        ownWorkBinding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                R.id.ll_date -> showRangeDatePicker(ownWorkBinding.tvDate, true, "")

                R.id.tv_delete -> {
                    ownWorkExperience.removeView(ownWorkBinding.root)
                    ownWorkBindings.remove(ownWorkBinding)
                    ownWorkBindings.forEachIndexed { index, wrk ->
                        wrk.tvTaskNumber.text =
                            String.format(getResString(R.string.number_of_entries), index + 1)
                    }
                }
            }
        }
    }

    /**
     * Same null-or-list handling, for the project or topic summary section.
     */
    private fun addTaskSummaryView(projectWorkDiscussList: List<PostEvaluation.Evaluation.ProjectWorkDiscuss>? = null) {
        projectWorkDiscussList?.let {
            for (experience in it) {
                addTaskItem(experience)
            }
        } ?: let {
            addTaskItem()
        }
    }

    /**
     * Same row life cycle as the other sections, except that the date is a single day and the
     * cooperation field is picked from selectes.
     */
    private fun addTaskItem(item: PostEvaluation.Evaluation.ProjectWorkDiscuss? = null) {
        val taskSummaryBinding =
            DataBindingUtil.inflate<ItemQualificationTaskSummaryBinding>(
                layoutInflater,
                R.layout.item_qualification_task_summary,
                null,
                false
            )
        val taskSummary = findViewById<LinearLayout>(R.id.ll_task_summary)
        taskSummary.addView(taskSummaryBinding.root)
        taskSummaryBindings.add(taskSummaryBinding)
        taskSummaryBinding.etSummaryName.setEditState()
        taskSummaryBinding.etSummaryContent.setEditState()
        taskSummaryBinding.tvDate.setEditState()
        taskSummaryBinding.tvCooperation.setEditState()
        taskSummaryBinding.tvDelete.setAddAndDelete()
        item?.apply {
            taskSummaryBinding.tvDate.text = duration ?: ""
            taskSummaryBinding.etSummaryName.setText(workname ?: "")
            taskSummaryBinding.etSummaryContent.setText(resume ?: "")
            taskSummaryBinding.tvCooperation.text = ifpartner ?: ""
        }
        taskSummaryBinding.tvTaskNumber.text =
            String.format(getResString(R.string.number_of_entries), taskSummaryBindings.size)
        taskSummaryBinding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                // This section stores one date, not a range, so it uses showDatePicker and submits
                // plain yyyy-MM-dd text.
                R.id.ll_date -> showDatePicker(taskSummaryBinding.tvDate)

                R.id.ll_cooperation -> {
                    showSinglePick(selectes, taskSummaryBinding.tvCooperation)
                }

                R.id.tv_delete -> {
                    taskSummary.removeView(taskSummaryBinding.root)
                    taskSummaryBindings.remove(taskSummaryBinding)
                    taskSummaryBindings.forEachIndexed { index, wrk ->
                        wrk.tvTaskNumber.text =
                            String.format(getResString(R.string.number_of_entries), index + 1)
                    }
                }
            }
        }
    }

    /**
     * Same null-or-list handling, for the exam results section.
     */
    private fun addExamView(staffExaminationList: List<PostEvaluation.Evaluation.StaffExamination>? = null) {
        staffExaminationList?.let {
            for (experience in it) {
                addExamItem(experience)
            }
        } ?: let {
            addExamItem()
        }
    }

    /**
     * Exam rows use a single exam date and a grade picked from grades; otherwise the life cycle
     * matches the other sections.
     */
    private fun addExamItem(item: PostEvaluation.Evaluation.StaffExamination? = null) {
        val examBinding =
            DataBindingUtil.inflate<ItemQualificationExamBinding>(
                layoutInflater,
                R.layout.item_qualification_exam,
                null,
                false
            )
        val examGrade = findViewById<LinearLayout>(R.id.ll_exam_grade)
        examGrade.addView(examBinding.root)
        examBindings.add(examBinding)
        examBinding.etExamSpecies.setEditState()
        examBinding.etExamSubject.setEditState()
        examBinding.etExamUnit.setEditState()
        examBinding.tvDate.setEditState()
        examBinding.tvExamGrade.setEditState()
        examBinding.tvDelete.setAddAndDelete()
        item?.apply {
            // examdate is shown as received from the server without going through getDate.
            examBinding.tvDate.text = examdate ?: ""
            examBinding.etExamSpecies.setText(type ?: "")
            examBinding.etExamSubject.setText(subject ?: "")
            examBinding.tvExamGrade.text = result ?: ""
            examBinding.etExamUnit.setText(organization ?: "")
        }
        examBinding.tvTaskNumber.text =
            String.format(getResString(R.string.number_of_entries), examBindings.size)
        examBinding.clickListener = View.OnClickListener { view ->
            if (!canEdit) return@OnClickListener
            when (view.id) {
                R.id.ll_date -> showDatePicker(examBinding.tvDate)

                R.id.tv_exam_grade -> {
                    showSinglePick(grades, examBinding.tvExamGrade)
                }

                R.id.tv_delete -> {
                    examGrade.removeView(examBinding.root)
                    examBindings.remove(examBinding)
                    examBindings.forEachIndexed { index, wrk ->
                        wrk.tvTaskNumber.text =
                            String.format(getResString(R.string.number_of_entries), index + 1)
                    }
                }
            }
        }
    }

    /**
     * EditText is a subclass of TextView, so it must be checked first. Editable text fields gain
     * or lose focusability, while picker-backed TextViews get a trailing arrow only when editable;
     * resource id 0 clears the drawable.
     */
    private fun View.setEditState() {
        if (this is EditText) {
            isFocusable = canEdit
            isFocusableInTouchMode = canEdit
        } else if (this is TextView) {
            val resId = if (canEdit) R.drawable.icon_arrow_right else 0
            setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden add, delete and submit controls take no layout
     * space in read-only mode.
     */
    private fun View.setAddAndDelete() {
        visibility = if (canEdit) View.VISIBLE else View.GONE
    }

    /**
     * Reads the basic fields and stops at the first empty required one with a toast, in the order
     * of the checks below. Position level and self-assessment are not required. Section rows are
     * sent as given, with no per-row checks. The POST starts only after every check passes.
     */
    private fun submit() {
        val params = AbRequestParams()
        val name = findViewById<EditText>(R.id.et_name).text.toString().trim()
        val sex = findViewById<TextView>(R.id.tv_sex).text.toString().trim()
        val ethnic = findViewById<TextView>(R.id.tv_ethnic).text.toString().trim()
        val birthday = findViewById<TextView>(R.id.tv_birthday).text.toString().trim()
        val employeeNumber = findViewById<TextView>(R.id.tv_employee_id).text.toString().trim()
        val projectDepartment = findViewById<EditText>(R.id.et_project_department).text.toString().trim()
        val post = findViewById<EditText>(R.id.et_post).text.toString().trim()
        val positionLevel = findViewById<TextView>(R.id.tv_position_level).text.toString().trim()
        val jobsTime = findViewById<TextView>(R.id.tv_jobs_time).text.toString().trim()
        val bodySituation = findViewById<EditText>(R.id.et_body_situation).text.toString().trim()
        val graduationTime = findViewById<TextView>(R.id.tv_graduation_time).text.toString().trim()
        val school = findViewById<EditText>(R.id.et_school).text.toString().trim()
        val profession = findViewById<EditText>(R.id.et_profession).text.toString().trim()
        val educationalSystem = findViewById<EditText>(R.id.et_educational_system).text.toString().trim()
        val educationalLevel = findViewById<TextView>(R.id.tv_educational_level).text.toString().trim()
        Log.e("devlog", "基本情况：")
        Log.e(
            "devlog",
            "姓名：$name,性别：$sex,民族:$ethnic,出生日期:$birthday\n" +
                    "工号:$employeeNumber,项目部门：$projectDepartment,岗位：$post,职级:$positionLevel,入职时间:$jobsTime,身体情况:$bodySituation,毕业时间:$graduationTime\n" +
                    "学校：$school,专业：$profession,学制：$educationalSystem,学位：$educationalLevel"
        )

        // Each check returns before any request is made, so a failed check leaves the form and the
        // rows untouched.
        if (TextUtils.isEmpty(name)) {
            AbToastUtil.showToast(this, "请输入员工姓名")
            return
        }
        if (TextUtils.isEmpty(employeeNumber)) {
            AbToastUtil.showToast(this, "请输入员工工号")
            return
        }
        if (TextUtils.isEmpty(projectDepartment)) {
            AbToastUtil.showToast(this, "请输入项目/部门")
            return
        }
        if (TextUtils.isEmpty(post)) {
            AbToastUtil.showToast(this, "请输入岗位")
            return
        }
        if (TextUtils.isEmpty(sex)) {
            AbToastUtil.showToast(this, "请输入性别")
            return
        }
        if (TextUtils.isEmpty(ethnic)) {
            AbToastUtil.showToast(this, "请输入民族")
            return
        }
        if (TextUtils.isEmpty(birthday)) {
            AbToastUtil.showToast(this, "请输入出生日期")
            return
        }
        if (TextUtils.isEmpty(jobsTime)) {
            AbToastUtil.showToast(this, "请输入入职日期")
            return
        }
        if (TextUtils.isEmpty(bodySituation)) {
            AbToastUtil.showToast(this, "请输入身体情况")
            return
        }
        if (TextUtils.isEmpty(graduationTime)) {
            AbToastUtil.showToast(this, "请输入毕业时间")
            return
        }
        if (TextUtils.isEmpty(school)) {
            AbToastUtil.showToast(this, "请输入毕业学校")
            return
        }
        if (TextUtils.isEmpty(profession)) {
            AbToastUtil.showToast(this, "请输入专业")
            return
        }
        if (TextUtils.isEmpty(educationalSystem)) {
            AbToastUtil.showToast(this, "请输入学制")
            return
        }
        if (TextUtils.isEmpty(educationalLevel)) {
            AbToastUtil.showToast(this, "请输入学位")
            return
        }

        // Keys use the staffBasicMatter. prefix and indexed list[n].field names, matching the
        // field names read back in setUserData and the row adders.
        params.put("staffBasicMatter.staffno", employeeNumber)
        params.put("staffBasicMatter.staffname", name)
        params.put("staffBasicMatter.orgname", projectDepartment)
        params.put("staffBasicMatter.postname", post)
        params.put("staffBasicMatter.sex", sex)
        params.put("staffBasicMatter.publics", ethnic)
        params.put("staffBasicMatter.csdate", birthday)
        // A new photo file takes precedence. Without one, an empty photoId aborts the submit, even
        // though earlier parameters were already added to params.
        if (photoFile != null && photoFile!!.exists()) {
            params.put("staffBasicMatter.photoFile", photoFile)
        } else {
            if (TextUtils.isEmpty(photoId)) {
                AbToastUtil.showToast(this, "请添加图片")
                return
            }
            params.put("staffBasicMatter.photo", photoId)
        }
        params.put("staffBasicMatter.healthstatus", bodySituation)
        params.put("staffBasicMatter.entrydate", jobsTime)
        params.put("staffBasicMatter.positionclass", positionLevel)
        params.put("staffBasicMatter.finishschool", school)
        params.put("staffBasicMatter.finishdate", graduationTime)
        params.put("staffBasicMatter.major", profession)
        params.put("staffBasicMatter.educational", educationalSystem)
        params.put("staffBasicMatter.degree", educationalLevel)
        params.put("staffBasicMatter.createtor", account)

        // 培训经历
        Log.e("devlog", "学习培训经历：")
        // withIndex yields indices 0..n-1 in on-screen order, so gaps left by deleted rows never
        // reach the request.
        for ((index, item) in trainingBindings.withIndex()) {
            val num = item.tvTaskNumber.text.toString().trim()
            val startEndTime = item.tvDate.text.toString().trim()
            val major = item.etProfessionContent.text.toString().trim()
            val place = item.etStudyPlace.text.toString().trim()
            val witness = item.etWitness.text.toString().trim()
            Log.e("devlog", "$num：\n起止时间：$startEndTime,专业或主要内容：$major,学习地点:$place,证明人：$witness")
            // Each training row contributes four keys, such as
            // staffTrainingExperienceList[0].duration holding the "start~end" text.
            params.put(("staffTrainingExperienceList[$index].duration"), startEndTime)
            params.put(("staffTrainingExperienceList[$index].majorcontent"), major)
            params.put(("staffTrainingExperienceList[$index].address"), place)
            params.put(("staffTrainingExperienceList[$index].voucher"), witness)
        }

        // 工作经历
        Log.e("devlog", "工作经历：")
        for ((index, item) in workBindings.withIndex()) {
            val num = item.tvTaskNumber.text.toString().trim()
            val time = item.tvDate.text.toString().trim()
            val companyName = item.etCompanyName.text.toString().trim()
            val companyNumber = item.etCompanyNumber.text.toString().trim()
            val position = item.etPosition.text.toString().trim()
            val workContent = item.etWorkContent.text.toString().trim()
            Log.e(
                "devlog",
                "$num：\n起止时间：$time,公司名称：$companyName,公司规模:$companyNumber,职务：$position,工作内容：$workContent"
            )
            params.put(("staffWorkExperienceList[$index].duration"), time)
            params.put(("staffWorkExperienceList[$index].company"), companyName)
            params.put(("staffWorkExperienceList[$index].dimensions"), companyNumber)
            params.put(("staffWorkExperienceList[$index].postname"), position)
            params.put(("staffWorkExperienceList[$index].content"), workContent)
        }

        // 本单位工作经历
        Log.e("devlog", "本单位工作经历：")
        for ((index, item) in ownWorkBindings.withIndex()) {
            val num = item.tvTaskNumber.text.toString().trim()
            val time = item.tvDate.text.toString().trim()
            val department = item.etDepartment.text.toString().trim()
            val post = item.etPost.text.toString().trim()
            val profession = item.etProfession.text.toString().trim()
            val awarded = item.etAwarded.text.toString().trim()
            Log.e("devlog", "$num：\n起止时间：$time,部门：$department,岗位:$post,专业：$profession,获奖情况：$awarded")
            params.put(("thisWorkExperienceList[$index].duration"), time)
            params.put(("thisWorkExperienceList[$index].department"), department)
            params.put(("thisWorkExperienceList[$index].postname"), post)
            params.put(("thisWorkExperienceList[$index].profession"), profession)
            params.put(("thisWorkExperienceList[$index].awards"), awarded)
        }

        // 整体从业经验自我评价
        val evaluation = findViewById<EditText>(R.id.et_work_evaluation).text.toString().trim()
        Log.e("devlog", "整体从业经验自我评价：$evaluation")
        // The self-assessment is sent under staffBasicMatter, even though it is read after the
        // section loops.
        params.put(("staffBasicMatter.selfassessment"), evaluation)

        // 课题研究等
        Log.e("devlog", "课题研究等：")
        for ((index, item) in taskSummaryBindings.withIndex()) {
            val num = item.tvTaskNumber.text.toString().trim()
            val time = item.tvDate.text.toString().trim()
            val summaryName = item.etSummaryName.text.toString().trim()
            val summaryContent = item.etSummaryContent.text.toString().trim()
            val cooperation = item.tvCooperation.text.toString().trim()
            Log.e(
                "devlog",
                "$num：\n日期：$time,课题名称：$summaryName,课题提要:$summaryContent,是否有合作：$cooperation"
            )
            params.put(("projectWorkDiscussList[$index].duration"), time)
            params.put(("projectWorkDiscussList[$index].workname"), summaryName)
            params.put(("projectWorkDiscussList[$index].resume"), summaryContent)
            params.put(("projectWorkDiscussList[$index].ifpartner"), cooperation)
        }

        // 相关考试成绩
        Log.e("devlog", "相关考试成绩：")
        for ((index, item) in examBindings.withIndex()) {
            val num = item.tvTaskNumber.text.toString().trim()
            val date = item.tvDate.text.toString().trim()
            val species = item.etExamSpecies.text.toString().trim()
            val subject = item.etExamSubject.text.toString().trim()
            val grade = item.tvExamGrade.text.toString().trim()
            val unit = item.etExamUnit.text.toString().trim()
            Log.e(
                "devlog",
                "$num：\n日期：$date,考试种类：$species,考试科目:$subject,考试成绩：$grade,组织考试单位：$unit"
            )
            params.put(("staffExaminationList[$index].examdate"), date)
            params.put(("staffExaminationList[$index].type"), species)
            params.put(("staffExaminationList[$index].subject"), subject)
            params.put(("staffExaminationList[$index].result"), grade)
            params.put(("staffExaminationList[$index].organization"), unit)
        }

        // The dialog is not cancelable, so the user waits for either callback, and each callback
        // dismisses it.
        showLoading()
        mAbHttpUtils.post("https://portal.example/PostEvaluationController/insertData", params, object : AbStringHttpResponseListener() {
            override fun onStart() {}

            override fun onFinish() {}

            override fun onSuccess(statusCode: Int, content: String) {
                dismissLoading()
                Log.e("devlog", "onSuccess,statusCode:$statusCode,content:$content")
                val baseResponse: BaseResponse<String> =
                    Gson().fromJson(content, object : TypeToken<BaseResponse<String>>() {}.type)
                // On code 100000 the screen closes; otherwise the server message is shown and the
                // form stays filled for another try.
                if (baseResponse.code == 100000) {
                    AbToastUtil.showToast(this@QualificationActivity, "提交成功")
                    finish()
                } else {
                    AbToastUtil.showToast(this@QualificationActivity, baseResponse.message)
                }
            }

            // A failure with a null error only dismisses the dialog and shows no message.
            override fun onFailure(statusCode: Int, content: String?, error: Throwable?) {
                dismissLoading()
                error?.let {
                    AbToastUtil.showToast(this@QualificationActivity, it.message)
                }
            }
        })
    }

    /**
     * Handles only request code 1000 with RESULT_OK. The image is previewed only when the file
     * exists, and that same existence check decides whether submit uploads it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1000) {
                if (data == null) return
                // The "path" extra comes from TakePictureActivity; a missing result Intent is
                // ignored.
                val path = data.getStringExtra("path")
                photoFile = File(path)
                if (photoFile != null && photoFile!!.exists()) {
                    Glide.with(this).load(photoFile).into(findViewById<ImageView>(R.id.iv_photo))
                }
            }
        }
    }

    /**
     * Reuses one dialog instance for every load and submit, and reapplies its settings each time
     * before showing it.
     */
    private fun showLoading() {
        if (mProgressDialog == null) {
            mProgressDialog = ProgressDialog(this)
        }
        mProgressDialog?.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setMessage("处理中")
            show()
        }
    }

    /**
     * Safe to call before any dialog exists, because of the null-safe call.
     */
    private fun dismissLoading() {
        mProgressDialog?.dismiss()
    }

    /**
     * Starts the screen with no extras; the activity reads the account from stored auth itself.
     */
    companion object {
        @JvmStatic
        fun start(activity: Context) {
            activity.startActivity(Intent(activity, QualificationActivity::class.java))
        }
    }
}
