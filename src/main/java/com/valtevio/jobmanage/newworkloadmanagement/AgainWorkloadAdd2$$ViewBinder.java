/*
 * Connects the views of an AgainWorkloadAdd2 screen to that object's fields and routes their
 * clicks. bind looks up each resource id through the given ButterKnife finder, casts the view to
 * the type of the matching field and stores it. For ids that also take clicks, it installs a
 * debouncing listener that passes the clicked view to the single target.onViewClicked method.
 * unbind later nulls the same fields in the same order. bind must run after the target's views
 * exist, because every lookup is required and a missing id stops the binding with an exception.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.view.View;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.R;

/**
 * T is bounded by AgainWorkloadAdd2, so this binder serves that class and its subclasses. This
 * class writes the target's fields directly, so every bound field must stay visible within the
 * package; making one private would stop this code compiling.
 */
public class AgainWorkloadAdd2$$ViewBinder<T extends AgainWorkloadAdd2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Holds each view that gets both a field and a listener, so the listener is set on the
        // same instance that was just stored.
        View view;
        // The text is only the description used in the error message. If the layout has no
        // iv_return view, findRequiredView throws and names this field and method, which traces a
        // broken layout back to the binding.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onViewClicked'");
        // castView casts to the declared type of ivReturn. If the view found under iv_return is of
        // another class, it throws with this description here, rather than failing later in the
        // screen's own code.
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // ButterKnife's DebouncingOnClickListener drops a click that comes before the previous
        // click's re-enable has run on the main thread. A fast double tap on the return icon
        // therefore reaches the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every listener in bind calls this same method with the view that was clicked.
                // That view, for example its id, is the only thing that tells iv_return apart from
                // the other click sources.
                target.onViewClicked(clickedView);
            }
        });
        // btn_back is bound the same way as iv_return and feeds the same handler, so both back
        // controls reach onViewClicked and differ there only by the view passed in.
        view = finder.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'");
        target.btnBack = finder.castView(view, R.id.btn_back, "field 'btnBack'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views that need no click handling are found and cast in one expression, with no listener
        // and without using the shared view variable.
        target.carmode = finder.castView(finder.findRequiredView(source, R.id.carmode, "field 'carmode'"), R.id.carmode, "field 'carmode'");
        target.InstrumentName = finder.castView(finder.findRequiredView(source, R.id.Instrument_name, "field 'InstrumentName'"), R.id.Instrument_name, "field 'InstrumentName'");
        target.relative = finder.castView(finder.findRequiredView(source, R.id.relative, "field 'relative'"), R.id.relative, "field 'relative'");
        target.label0 = finder.castView(finder.findRequiredView(source, R.id.label0, "field 'label0'"), R.id.label0, "field 'label0'");
        // Each spinN field is cast to its declared type, so a layout that puts another widget
        // class under one of these ids fails here with that field's name in the message.
        target.spinner0 = finder.castView(finder.findRequiredView(source, R.id.spinner0, "field 'spinner0'"), R.id.spinner0, "field 'spinner0'");
        target.go0 = finder.castView(finder.findRequiredView(source, R.id.go0, "field 'go0'"), R.id.go0, "field 'go0'");
        target.label1 = finder.castView(finder.findRequiredView(source, R.id.label1, "field 'label1'"), R.id.label1, "field 'label1'");
        // spinner1 is the only spinN view that also gets a click listener. The other spinners
        // here, including spinner_class and site_spinner, are bound as fields only, so their
        // clicks never reach onViewClicked through this binder.
        view = finder.findRequiredView(source, R.id.spinner1, "field 'spinner1' and method 'onViewClicked'");
        target.spinner1 = finder.castView(view, R.id.spinner1, "field 'spinner1'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.go1 = finder.castView(finder.findRequiredView(source, R.id.go1, "field 'go1'"), R.id.go1, "field 'go1'");
        target.label2 = finder.castView(finder.findRequiredView(source, R.id.label2, "field 'label2'"), R.id.label2, "field 'label2'");
        target.spinner2 = finder.castView(finder.findRequiredView(source, R.id.spinner2, "field 'spinner2'"), R.id.spinner2, "field 'spinner2'");
        target.go2 = finder.castView(finder.findRequiredView(source, R.id.go2, "field 'go2'"), R.id.go2, "field 'go2'");
        target.label3 = finder.castView(finder.findRequiredView(source, R.id.label3, "field 'label3'"), R.id.label3, "field 'label3'");
        target.spinner3 = finder.castView(finder.findRequiredView(source, R.id.spinner3, "field 'spinner3'"), R.id.spinner3, "field 'spinner3'");
        target.go3 = finder.castView(finder.findRequiredView(source, R.id.go3, "field 'go3'"), R.id.go3, "field 'go3'");
        target.layout = finder.castView(finder.findRequiredView(source, R.id.layout, "field 'layout'"), R.id.layout, "field 'layout'");
        target.label4 = finder.castView(finder.findRequiredView(source, R.id.label4, "field 'label4'"), R.id.label4, "field 'label4'");
        target.spinner4 = finder.castView(finder.findRequiredView(source, R.id.spinner4, "field 'spinner4'"), R.id.spinner4, "field 'spinner4'");
        target.spinner_class = finder.castView(finder.findRequiredView(source, R.id.spinner_class, "field 'spinner_class'"), R.id.spinner_class, "field 'spinner_class'");
        // The id camera is stored under cameraImageView, so the field name and the resource id
        // differ; the lookup uses the id.
        view = finder.findRequiredView(source, R.id.camera, "field 'cameraImageView' and method 'onViewClicked'");
        target.cameraImageView = finder.castView(view, R.id.camera, "field 'cameraImageView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // iv_camera_deteled is stored under cameraDeteledImageView and sends its clicks to the
        // same handler as camera.
        view = finder.findRequiredView(source, R.id.iv_camera_deteled, "field 'cameraDeteledImageView' and method 'onViewClicked'");
        target.cameraDeteledImageView = finder.castView(view, R.id.iv_camera_deteled, "field 'cameraDeteledImageView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.go4 = finder.castView(finder.findRequiredView(source, R.id.go4, "field 'go4'"), R.id.go4, "field 'go4'");
        // The numbers in this run do not line up: label15, spinner5 and go6 come together, and
        // go80 follows spinner7. Each field is still bound to the id with exactly the same name.
        target.label15 = finder.castView(finder.findRequiredView(source, R.id.label15, "field 'label15'"), R.id.label15, "field 'label15'");
        target.spinner5 = finder.castView(finder.findRequiredView(source, R.id.spinner5, "field 'spinner5'"), R.id.spinner5, "field 'spinner5'");
        target.go6 = finder.castView(finder.findRequiredView(source, R.id.go6, "field 'go6'"), R.id.go6, "field 'go6'");
        target.label6 = finder.castView(finder.findRequiredView(source, R.id.label6, "field 'label6'"), R.id.label6, "field 'label6'");
        target.spinner6 = finder.castView(finder.findRequiredView(source, R.id.spinner6, "field 'spinner6'"), R.id.spinner6, "field 'spinner6'");
        target.go7 = finder.castView(finder.findRequiredView(source, R.id.go7, "field 'go7'"), R.id.go7, "field 'go7'");
        target.label7 = finder.castView(finder.findRequiredView(source, R.id.label7, "field 'label7'"), R.id.label7, "field 'label7'");
        target.spinner7 = finder.castView(finder.findRequiredView(source, R.id.spinner7, "field 'spinner7'"), R.id.spinner7, "field 'spinner7'");
        target.go80 = finder.castView(finder.findRequiredView(source, R.id.go80, "field 'go80'"), R.id.go80, "field 'go80'");
        target.label8 = finder.castView(finder.findRequiredView(source, R.id.label8, "field 'label8'"), R.id.label8, "field 'label8'");
        target.value8 = finder.castView(finder.findRequiredView(source, R.id.value8, "field 'value8'"), R.id.value8, "field 'value8'");
        target.label9 = finder.castView(finder.findRequiredView(source, R.id.label9, "field 'label9'"), R.id.label9, "field 'label9'");
        target.spinner9 = finder.castView(finder.findRequiredView(source, R.id.spinner9, "field 'spinner9'"), R.id.spinner9, "field 'spinner9'");
        target.go9 = finder.castView(finder.findRequiredView(source, R.id.go9, "field 'go9'"), R.id.go9, "field 'go9'");
        target.label10 = finder.castView(finder.findRequiredView(source, R.id.label10, "field 'label10'"), R.id.label10, "field 'label10'");
        // text10 gets a click listener but spinner10 beside it does not, so in this group only
        // text10 delivers clicks. edit10, bound further down, is a plain field.
        view = finder.findRequiredView(source, R.id.text10, "field 'text10' and method 'onViewClicked'");
        target.text10 = finder.castView(view, R.id.text10, "field 'text10'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner10 = finder.castView(finder.findRequiredView(source, R.id.spinner10, "field 'spinner10'"), R.id.spinner10, "field 'spinner10'");
        target.go10 = finder.castView(finder.findRequiredView(source, R.id.go10, "field 'go10'"), R.id.go10, "field 'go10'");
        target.label11 = finder.castView(finder.findRequiredView(source, R.id.label11, "field 'label11'"), R.id.label11, "field 'label11'");
        // value11 is a plain field that stands where the other groups have a spinner, and no view
        // in this group has a listener.
        target.value11 = finder.castView(finder.findRequiredView(source, R.id.value11, "field 'value11'"), R.id.value11, "field 'value11'");
        target.label12 = finder.castView(finder.findRequiredView(source, R.id.label12, "field 'label12'"), R.id.label12, "field 'label12'");
        view = finder.findRequiredView(source, R.id.text12, "field 'text12' and method 'onViewClicked'");
        target.text12 = finder.castView(view, R.id.text12, "field 'text12'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner12 = finder.castView(finder.findRequiredView(source, R.id.spinner12, "field 'spinner12'"), R.id.spinner12, "field 'spinner12'");
        target.go12 = finder.castView(finder.findRequiredView(source, R.id.go12, "field 'go12'"), R.id.go12, "field 'go12'");
        target.label13 = finder.castView(finder.findRequiredView(source, R.id.label13, "field 'label13'"), R.id.label13, "field 'label13'");
        view = finder.findRequiredView(source, R.id.text13, "field 'text13' and method 'onViewClicked'");
        target.text13 = finder.castView(view, R.id.text13, "field 'text13'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.spinner13 = finder.castView(finder.findRequiredView(source, R.id.spinner13, "field 'spinner13'"), R.id.spinner13, "field 'spinner13'");
        target.go13 = finder.castView(finder.findRequiredView(source, R.id.go13, "field 'go13'"), R.id.go13, "field 'go13'");
        target.scroll = finder.castView(finder.findRequiredView(source, R.id.scroll, "field 'scroll'"), R.id.scroll, "field 'scroll'");
        // btn_submit reaches the same onViewClicked as the navigation and camera views. The
        // debouncing listener keeps a quick double tap from delivering two submit clicks one after
        // the other.
        view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // edit10 is bound after the submit button, apart from text10 and spinner10, and gets no
        // listener.
        target.edit10 = finder.castView(finder.findRequiredView(source, R.id.edit10, "field 'edit10'"), R.id.edit10, "field 'edit10'");
        // fresh is bound with a listener like the submit button, so its clicks also go to
        // onViewClicked.
        view = finder.findRequiredView(source, R.id.fresh, "field 'fresh' and method 'onViewClicked'");
        target.fresh = finder.castView(view, R.id.fresh, "field 'fresh'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The ids textview0 to textview4, textview_class, textview5 to textview7, textview9 and
        // textview10 each get a field and a listener. The field names capitalise View, so
        // textview0 is stored in textView0; only textview_class keeps its id's spelling.
        view = finder.findRequiredView(source, R.id.textview0, "field 'textView0' and method 'onViewClicked'");
        target.textView0 = finder.castView(view, R.id.textview0, "field 'textView0'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview1, "field 'textView1' and method 'onViewClicked'");
        target.textView1 = finder.castView(view, R.id.textview1, "field 'textView1'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview2, "field 'textView2' and method 'onViewClicked'");
        target.textView2 = finder.castView(view, R.id.textview2, "field 'textView2'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview3, "field 'textView3' and method 'onViewClicked'");
        target.textView3 = finder.castView(view, R.id.textview3, "field 'textView3'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview4, "field 'textView4' and method 'onViewClicked'");
        target.textView4 = finder.castView(view, R.id.textview4, "field 'textView4'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview_class, "field 'textview_class' and method 'onViewClicked'");
        target.textview_class = finder.castView(view, R.id.textview_class, "field 'textview_class'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview5, "field 'textView5' and method 'onViewClicked'");
        target.textView5 = finder.castView(view, R.id.textview5, "field 'textView5'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview6, "field 'textView6' and method 'onViewClicked'");
        target.textView6 = finder.castView(view, R.id.textview6, "field 'textView6'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview7, "field 'textView7' and method 'onViewClicked'");
        target.textView7 = finder.castView(view, R.id.textview7, "field 'textView7'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview9, "field 'textView9' and method 'onViewClicked'");
        target.textView9 = finder.castView(view, R.id.textview9, "field 'textView9'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.textview10, "field 'textView10' and method 'onViewClicked'");
        target.textView10 = finder.castView(view, R.id.textview10, "field 'textView10'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.container = finder.castView(finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        // The id tv_up is stored as uPTitleTextView and forwards its clicks to onViewClicked like
        // the other clickable views.
        view = finder.findRequiredView(source, R.id.tv_up, "field 'uPTitleTextView' and method 'onViewClicked'");
        target.uPTitleTextView = finder.castView(view, R.id.tv_up, "field 'uPTitleTextView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.regionLayout = finder.castView(finder.findRequiredView(source, R.id.ll_region, "field 'regionLayout'"), R.id.ll_region, "field 'regionLayout'");
        // tv_addwork is stored as addWorkTextView. ll_region before it and ll_info after it are
        // plain layout fields, so of these three only this view takes clicks.
        view = finder.findRequiredView(source, R.id.tv_addwork, "field 'addWorkTextView' and method 'onViewClicked'");
        target.addWorkTextView = finder.castView(view, R.id.tv_addwork, "field 'addWorkTextView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.infoLinearLayout = finder.castView(finder.findRequiredView(source, R.id.ll_info, "field 'infoLinearLayout'"), R.id.ll_info, "field 'infoLinearLayout'");
        target.ll_station = finder.castView(finder.findRequiredView(source, R.id.ll_station, "field 'll_station'"), R.id.ll_station, "field 'll_station'");
        target.tv_station = finder.castView(finder.findRequiredView(source, R.id.tv_station, "field 'tv_station'"), R.id.tv_station, "field 'tv_station'");
        target.tv_power = finder.castView(finder.findRequiredView(source, R.id.tv_power, "field 'tv_power'"), R.id.tv_power, "field 'tv_power'");
        target.site_parent = finder.castView(finder.findRequiredView(source, R.id.site_parent, "field 'site_parent'"), R.id.site_parent, "field 'site_parent'");
        // site_line is stored without castView, so its field gets the found view as a plain View
        // and no type check runs for it here.
        target.site_line = finder.findRequiredView(source, R.id.site_line, "field 'site_line'");
        target.site_spinner = finder.castView(finder.findRequiredView(source, R.id.site_spinner, "field 'site_spinner'"), R.id.site_spinner, "field 'site_spinner'");
        // camera_click is looked up only to attach a listener. No field receives it, so the
        // description names just the method, the target keeps no reference to this view, and
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.camera_click, "method 'onViewClicked'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                // Forwards like the other listeners. The view passed in is the camera_click view,
                // which is how the handler can tell it from camera.
                target.onViewClicked(clickedView);
            }
        });
    }

    /**
     * Clears every field that bind assigned, in the same order, so the target no longer holds
     * these views. After this, code on the target that reads one of them gets null until bind runs
     * again.
     */
    @Override
    public void unbind(T target) {
        target.ivReturn = null;
        target.btnBack = null;
        target.carmode = null;
        target.InstrumentName = null;
        target.relative = null;
        target.label0 = null;
        target.spinner0 = null;
        target.go0 = null;
        target.label1 = null;
        target.spinner1 = null;
        target.go1 = null;
        target.label2 = null;
        target.spinner2 = null;
        target.go2 = null;
        target.label3 = null;
        target.spinner3 = null;
        target.go3 = null;
        target.layout = null;
        target.label4 = null;
        target.spinner4 = null;
        target.spinner_class = null;
        target.cameraImageView = null;
        target.cameraDeteledImageView = null;
        target.go4 = null;
        target.label15 = null;
        target.spinner5 = null;
        target.go6 = null;
        target.label6 = null;
        target.spinner6 = null;
        target.go7 = null;
        target.label7 = null;
        target.spinner7 = null;
        target.go80 = null;
        target.label8 = null;
        target.value8 = null;
        target.label9 = null;
        target.spinner9 = null;
        target.go9 = null;
        target.label10 = null;
        target.text10 = null;
        target.spinner10 = null;
        target.go10 = null;
        target.label11 = null;
        target.value11 = null;
        target.label12 = null;
        target.text12 = null;
        target.spinner12 = null;
        target.go12 = null;
        target.label13 = null;
        target.text13 = null;
        target.spinner13 = null;
        target.go13 = null;
        target.scroll = null;
        target.btnSubmit = null;
        target.edit10 = null;
        target.fresh = null;
        target.textView0 = null;
        target.textView1 = null;
        target.textView2 = null;
        target.textView3 = null;
        target.textView4 = null;
        target.textview_class = null;
        target.textView5 = null;
        target.textView6 = null;
        target.textView7 = null;
        target.textView9 = null;
        target.textView10 = null;
        target.container = null;
        target.uPTitleTextView = null;
        target.regionLayout = null;
        target.addWorkTextView = null;
        target.infoLinearLayout = null;
        target.ll_station = null;
        target.tv_station = null;
        target.tv_power = null;
        target.site_parent = null;
        // site_line is cleared like the cast fields even though bind stored it without a cast.
        target.site_line = null;
        // site_spinner is the last field bind assigns, so nulling it completes the release;
        // camera_click has no field and is not touched here.
        target.site_spinner = null;
    }
}
