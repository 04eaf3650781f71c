/*
 * Lets the user pick up to five labels from three CollectionPicker lists (suggested, other and
 * new) filled by CreateLabelViewModel, and shows the chosen ones as removable chips in
 * frameSelectedItem. Labels arrive through the SELECTED_LABEL intent extra and are collected in
 * selectedLabels, which item clicks add to. The search field re-queries the view model to refill
 * the pickers. Tapping the menu action posts the list on RxBus as a SelectLabelsEvent and closes
 * the screen.
 */
package co.norrilin.performance.ui.task

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import co.norrilin.performance.R
import co.norrilin.performance.databinding.ActivityCreateLabelBinding
import co.norrilin.performance.databinding.ItemLabelBinding
import co.norrilin.performance.event.SelectLabelsEvent
import co.norrilin.performance.provider.LocaleProvider
import co.norrilin.performance.ui.BaseActivity
import co.norrilin.performance.util.RxBus
import co.norrilin.performance.util.TimerUtil
import co.norrilin.performance.util.ViewUtils
import co.norrilin.performance.viewmodel.task.CreateLabelViewModel
import co.norrilin.performance.widget.SnackBar
import com.anton46.collectionitempicker.CollectionPicker
import com.anton46.collectionitempicker.Item
import com.anton46.collectionitempicker.OnItemClickListener

class CreateLabelActivity : BaseActivity() {
    private lateinit var viewModel: CreateLabelViewModel

    private lateinit var binding: ActivityCreateLabelBinding

    private var menuAssign: MenuItem? = null

    /**
     * Holds the labels picked so far, in click order; its size drives the title, the menu text and
     * visibility, and the five-label limit.
     */
    private var selectedLabels = arrayListOf<String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_create_label) as ActivityCreateLabelBinding

        // This runs before selectedLabels is read from the intent, so the view model first gets
        // the empty default list.
        setViewModel(CreateLabelViewModel())

        setAsChildActivity()

        ViewUtils.hideKeyboard(this)

        // A missing extra, including a null list passed to startActivity, becomes an empty list,
        // so the code below never sees null.
        selectedLabels =
            intent.getStringArrayListExtra(SELECTED_LABEL) ?: arrayListOf()

        title = if (selectedLabels.size == 0) {
            LocaleProvider.getString("Add Label")
        } else {
            LocaleProvider.getString("Update Label")
        }

        // Each preselected label gets a chip, in the order it arrived.
        if (!selectedLabels.isNullOrEmpty()) {
            selectedLabels.forEach {
                addSelectedLabelView(it)
            }
        }

        // Passes the list read from the intent again, since the call made in setViewModel saw the
        // empty default.
        viewModel.setSelectedLabels(selectedLabels)

        viewModel.showLabel(
            activity = this,
            searchText = null,
            newLabelPicker = binding.newLabelPicker,
            suggestionPicker = binding.suggestionPicker,
            otherPicker = binding.otherPicker
        )

        searchLabel()

        // The view model's lists are cast to ArrayList, so each must be one at run time or the
        // cast throws.
        initClickItem(binding.suggestionPicker, viewModel.predefined as ArrayList<String>)
        initClickItem(binding.otherPicker, viewModel.others as ArrayList<String>)
        initClickItem(binding.newLabelPicker, viewModel.newLabel as ArrayList<String>)

        binding.suggestionPicker.isClickable = true
        binding.otherPicker.isClickable = true
        binding.newLabelPicker.isClickable = true

        // Marks the incoming labels as checked in all three pickers so they show as already
        // selected.
        binding.suggestionPicker.setCheckedItems(selectedLabels)
        binding.otherPicker.setCheckedItems(selectedLabels)
        binding.newLabelPicker.setCheckedItems(selectedLabels)
    }

    private fun setViewModel(vm: CreateLabelViewModel) {
        viewModel = vm
        viewModel.setSelectedLabels(selectedLabels)
        // The view model calls back here with the tag to remove, which is the label text set in
        // addSelectedLabelView.
        viewModel.setOnRemoveLabel { removeSelectedItem(it) }
        binding.viewModel = viewModel
    }

    private fun initClickItem(picker: CollectionPicker, labelList: ArrayList<String>) {

        picker.setOnItemClickListener(object : OnItemClickListener {
            override fun onClick(currentItem: Item, position: Int) {

                // Any click clears a non-empty search field.
                if (!TextUtils.isEmpty(viewModel.inputSearch.get())) {
                    viewModel.inputSearch.set(null)
                }

                // A click that leaves the item unselected removes its label through the view
                // model.
                if (!currentItem.isSelected) {
                    viewModel.removeItem(labelList[position])
                }

                // With the limit of 5, four chosen labels still let a fifth be added; once the
                // list holds five, each later click shows the snackbar instead of adding.
                if ((selectedLabels.size > 0) && (selectedLabels.size == LIMIT_LABEL)) {
                    SnackBar.make(
                        this@CreateLabelActivity,
                        "${LocaleProvider.getString("Maximum number of label is")} $LIMIT_LABEL",
                        SnackBar.LONG
                    ).show()
                } else if (currentItem.isSelected) {
                    val label = labelList[position]

                    selectedLabels.add(label)
                    addSelectedLabelView(label)

                    // Shows the action only after the options menu exists; until then menuAssign
                    // is null and the call is skipped.
                    if (selectedLabels.isNotEmpty()) {
                        menuAssign?.isVisible = true
                    }
                }
            }
        })
    }

    private fun searchLabel() {
        binding.searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                //DO NOTHING
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every keystroke hands the refill to TimerUtil.scheduleCanceler instead of
                // running showLabel at once.
                TimerUtil.scheduleCanceler {
                    viewModel.showLabel(
                        activity = this@CreateLabelActivity,
                        searchText = s.toString(),
                        newLabelPicker = binding.newLabelPicker,
                        suggestionPicker = binding.suggestionPicker,
                        otherPicker = binding.otherPicker
                    )
                }
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    /**
     * The chip is inflated with no parent, then added to frameSelectedItem below.
     */
    @SuppressLint("InflateParams")
    private fun addSelectedLabelView(s: String) {
        val binding = DataBindingUtil.inflate<ItemLabelBinding>(
            LayoutInflater.from(this),
            R.layout.item_label,
            null,
            false
        )

        binding.label.text = s
        // The tag is the label text, which removeSelectedItem compares against to find this chip.
        binding.layoutLabel.tag = s
        // Tapping a chip removes the label in the view model, then rebuilds the suggestion and
        // other pickers from its updated lists.
        binding.layoutLabel.setOnClickListener {
            viewModel.removeItem(s)

            Companion.showCollectionPicker(
                this@CreateLabelActivity.binding.suggestionPicker,
                viewModel.items,
                viewModel.predefined as ArrayList<String>
            )
            Companion.showCollectionPicker(
                this@CreateLabelActivity.binding.otherPicker,
                viewModel.items,
                viewModel.others as ArrayList<String>
            )
        }

        // Index childCount appends the chip after the existing ones, so chips keep selection
        // order.
        this.binding.frameSelectedItem.addView(
            binding.layoutLabel,
            this.binding.frameSelectedItem.childCount
        )
    }

    private fun removeSelectedItem(tag: Any?) {

        binding.frameSelectedItem.apply {
            val size = childCount

            // Removes only the first chip whose tag matches; the break stops the loop right after
            // removeViewAt shifts the later children down.
            for (index in 0 until size) {
                if (binding.frameSelectedItem.getChildAt(index).tag == tag) {
                    binding.frameSelectedItem.removeViewAt(index)

                    break
                }
            }
        }

        // The action is hidden only when no labels remain selected.
        if (selectedLabels.isEmpty()) {
            menuAssign?.isVisible = false
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.menu_textview, menu)

        menuAssign = menu.findItem(R.id.action_textview)
        // The action starts hidden when no labels were passed in; the item click listener and
        // removeSelectedItem change it later.
        menuAssign?.isVisible = selectedLabels.size != 0

        (menuAssign?.actionView as TextView).apply {
            text = if (selectedLabels.size == 0) {
                LocaleProvider.getString("Add Label")
            } else {
                LocaleProvider.getString("Update Label")
            }

            setOnClickListener {
                onClickAssign()
            }
        }

        return true
    }

    private fun onClickAssign() {
        // Sends the list and finishes, so the caller gets the selection only through the bus
        // event.
        RxBus.getDefault().send(SelectLabelsEvent(selectedLabels))

        finish()
    }

    companion object {
        private const val SELECTED_LABEL = "selected_label"
        private const val LIMIT_LABEL = 5

        fun startActivity(context: Context, selectedLabels: ArrayList<String>?) {
            val intent = Intent(context, CreateLabelActivity::class.java).apply {
                putExtra(SELECTED_LABEL, selectedLabels)
            }

            context.startActivity(intent)
        }

        fun showCollectionPicker(
            picker: CollectionPicker,
            items: ArrayList<Item>,
            labelType: ArrayList<String>?
        ) {
            // Clears the shared items list and the picker first, so labels from an earlier call
            // are not kept.
            items.clear()
            picker.clearItems()

            // A null or empty labelType leaves the picker drawn with no items.
            if (labelType != null && labelType.size > 0) {
                // Each label is passed as both Item constructor arguments.
                labelType.forEach { item ->
                    items.add(Item(item, item))
                }
            }

            picker.setItems(items)
            picker.drawItemView()
            picker.setLockedAnimation(true)
        }
    }
}
