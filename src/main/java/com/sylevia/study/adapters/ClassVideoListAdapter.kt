/*
 * Backs an expandable list in which each group is a course, drawn with an audio or video icon. The
 * children of a group are that course's video items, each shown with its name and length. Groups
 * and child lists live in two parallel lists, so the child list at index i belongs to group i. The
 * child whose URL matches mPlayVideoVid is drawn in the highlight colour with the selected icon.
 */
package com.sylevia.study.adapters

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cydadex.library.utils.StringUtils
import com.sylevia.study.R
import com.sylevia.study.entity.CourseVideoList
import com.sylevia.study.entity.VideoItem

class ClassVideoListAdapter : BaseExpandableListAdapter() {

    val mGroupList = mutableListOf<CourseVideoList>()
    /**
     * Each entry pairs with the group at the same index; getChildrenCount and getChild index it by
     * group position, so every group needs a matching addChild call.
     */
    val mChildList: MutableList<List<VideoItem>> = mutableListOf()

    /**
     * Compared with each child's courseVideoUrl; while it is empty, no child is highlighted.
     */
    var mPlayVideoVid = ""

    /**
     * Neither add method notifies the list view, so new data shows only after a data set change is
     * signalled.
     */
    fun addGroup(mCourseVideoList: CourseVideoList){
        mGroupList.add(mCourseVideoList)
    }

    fun addChild(childs: List<VideoItem>){
        mChildList.add(childs)
    }

    override fun getGroup(groupPosition: Int): Any {
        return mGroupList[groupPosition]
    }

    override fun getGroupId(groupPosition: Int): Long {
        // Ids are just positions, so they follow the order of the lists.
        return groupPosition.toLong()
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            // Inflated without a parent; a recycled convertView skips this step, and only its
            // contents are reset.
            convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.course_item_group, null, false)
        }

        val textCourseName = convertView!!.findViewById(R.id.textCourseName) as TextView
        val imageExpandedState = convertView.findViewById(R.id.imageExpandedState) as ImageView
        if (isExpanded) {
            imageExpandedState.setImageResource(R.mipmap.icon_class_course_expansion)
        } else {
            imageExpandedState.setImageResource(R.mipmap.icon_class_course_close)
        }

        val mCourseVideoList = mGroupList[groupPosition]
        textCourseName.text = mCourseVideoList.courseName
        // Type 1 gets the audio icon; any other value gets the video icon.
        if (mCourseVideoList.courseResourceType == 1) {
            textCourseName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_class_course_item_audio, 0, 0, 0)
        } else {
            textCourseName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_video_course, 0, 0, 0)
        }
        return convertView
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return mChildList[groupPosition].size
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return mChildList[groupPosition][childPosition]
    }

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // Child ids repeat across groups, since they are only the child position.
        return childPosition.toLong()
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(parent!!.context).inflate(R.layout.course_list_data_item, null, false)
        }

        val linearContent = convertView!!.findViewById(R.id.linearItem) as LinearLayout
        val textCourseName = convertView.findViewById(R.id.textName) as TextView
        val textCourseDate = convertView.findViewById(R.id.textSize) as TextView

        val videoItem = mChildList[groupPosition][childPosition]
        textCourseName.text = videoItem.courseVideoName
        textCourseDate.text = StringUtils.getTime(videoItem.courseVideoLength)

        // Padding is cleared on every bind, whether the row is recycled or new.
        linearContent.setPadding(0, 0, 0, 0)

        // Both branches set the text colours and the icon, so a recycled row never keeps the
        // previous item's highlight.
        if (TextUtils.isEmpty(mPlayVideoVid) || mPlayVideoVid != videoItem.courseVideoUrl) {
            textCourseName.setTextColor(StringUtils.getColorValue(R.color.text_3E3E3E))
            textCourseDate.setTextColor(StringUtils.getColorValue(R.color.text_3E3E3E))
            textCourseName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.video_list_no_selected, 0, 0, 0)
        } else {
            textCourseName.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
            textCourseDate.setTextColor(StringUtils.getColorValue(R.color.text_EB4438))
            textCourseName.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.video_list_select, 0, 0, 0)
        }
        return convertView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }

    override fun getGroupCount(): Int {
        return mGroupList.size
    }

    override fun hasStableIds(): Boolean {
        return true
    }
}
