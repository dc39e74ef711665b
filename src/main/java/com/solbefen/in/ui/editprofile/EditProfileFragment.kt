/*
 * Shows the signed-in user's profile for editing and sends the changes to the server. Most fields
 * are filled from SharedPref, and address, height and weight come from the ProfileModel held in
 * the companion object. The country, language and gender lists come from one signUpPrefill call
 * and are shown in picker dialogs that report back through the interactor callbacks. The Done
 * button sends either editProfile or editProfileWithImg, depending on whether an image was picked
 * through Pix. After a success the shown values are written back to SharedPref, the host activity
 * is notified and the back stack is popped.
 */
package com.solbefen.`in`.ui.editprofile

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solbefen.`in`.R
import com.solbefen.`in`.adapters.CountryListAdapter2
import com.solbefen.`in`.adapters.GenderListAdapter2
import com.solbefen.`in`.adapters.LangAdapter
import com.solbefen.`in`.data.models.profile.ProfileModel
import com.solbefen.`in`.data.models.signupprefill.CountryLanGenModel
import com.solbefen.`in`.data.repository.ApiRepo
import com.solbefen.`in`.interfaces.CountryInteractor
import com.solbefen.`in`.interfaces.LanguageInteracter
import com.solbefen.`in`.interfaces.ProfileEditInterface
import com.solbefen.`in`.ui.changepassword.ChangePasswordActivity
import com.solbefen.`in`.util.ApiException
import com.solbefen.`in`.util.Coroutines
import com.solbefen.`in`.util.Dialogs
import com.solbefen.`in`.util.NoInternetException
import com.solbefen.`in`.util.SharedPref
import com.solbefen.`in`.util.UbuntuTextView
import com.fxn.pix.Options
import com.fxn.pix.Pix
import com.google.gson.GsonBuilder
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView
import okhttp3.ResponseBody
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class EditProfileFragment : Fragment() , CountryInteractor, LanguageInteracter {

    /**
     * newInstance stores the model in this companion field, which all instances share, rather than
     * in fragment arguments. onViewCreated reads it later, so a second newInstance call replaces
     * the model for any instance that has not yet built its view.
     */
    companion object {
        var profileModel: ProfileModel?=null
        fun newInstance(profileModel: ProfileModel?): EditProfileFragment {
            this.profileModel = profileModel
            return EditProfileFragment()
        }
    }

    /**
     * The three picker dialogs are rebuilt and reassigned each time their show method runs. The
     * matching click callback dismisses them, so a callback must not fire before its dialog has
     * been shown once.
     */
    lateinit var countryDialog: AlertDialog
    lateinit var langDialog: AlertDialog
    lateinit var genderDialog: AlertDialog
    /**
     * A single progress dialog is shared by the prefill load, save and saveWithImg. Each coroutine
     * shows it on start and dismisses it on completion.
     */
    var dialog: Dialog? = null
    /**
     * Holds the parsed prefill reply and stays null until signUpPrefill returns status "1". While
     * it is null, the picker dialogs open without an adapter.
     */
    var countryLanGenModel: CountryLanGenModel? = null

    private lateinit var viewModel: EditProfileViewModel
    val PICK_IMAGE = 100

    /**
     * The selected IDs are what the server receives, while the EditTexts only show names. Both are
     * set together in onViewCreated and in the *Clicked callbacks.
     */
    var selectedCountryId: String = ""
    var selectedLanguageId: String = ""
    var selectedGenderId: String = ""

    /**
     * Stays null until onActivityResult gets a picked image. The Done handler uses it to choose
     * between save and saveWithImg.
     */
    var imageUri: Uri? = null
    var pix: Unit? = null
    var fragment: WeakReference<Fragment>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.edit_profile_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(EditProfileViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pix.start in openGallery receives the fragment through this weak reference, so it has to
        // be set before the gallery can open.
        fragment = WeakReference<Fragment>(this)
        dialog = Dialogs.showProgressBar(requireActivity())

        requireView().findViewById<UbuntuTextView>(R.id.changepw).setOnClickListener {
            startActivity(
                Intent(
                    requireActivity().applicationContext,
                    ChangePasswordActivity::class.java
                )
            )
        }

        // A new SharedPref is built for each read, and it is given the fragment's context every
        // time.
        requireView().findViewById<EditText>(R.id.name).setText(SharedPref(requireContext()).name)
        requireView().findViewById<EditText>(R.id.phone).setText(SharedPref(requireContext()).phone)
        requireView().findViewById<EditText>(R.id.email).setText(SharedPref(requireContext()).email)

        // profileModel can be null, and then address, height and weight are given null text.
        requireView().findViewById<EditText>(R.id.address).setText(profileModel?.patientDetail?.pAddress)
        requireView().findViewById<EditText>(R.id.dob).setText(SharedPref(requireContext()).dob)
        requireView().findViewById<EditText>(R.id.language)
            .setText(SharedPref(requireContext()).languageName)
        requireView().findViewById<EditText>(R.id.country)
            .setText(SharedPref(requireContext()).countryName)
        requireView().findViewById<EditText>(R.id.genderedit)
            .setText(SharedPref(requireContext()).gender)
        requireView().findViewById<EditText>(R.id.height).setText(profileModel?.patientDetail?.pHeight)
        requireView().findViewById<EditText>(R.id.weight).setText(profileModel?.patientDetail?.pWeight)

        // Picasso runs only when the stored image string is longer than three characters;
        // otherwise the layout's own image stays. The !! means a missing stored value throws here.
        if (SharedPref(requireContext()).img!!.length>3){
            Picasso.with(requireContext()).load(SharedPref(requireActivity()).img)
                .placeholder(R.drawable.userimagecolor)
                .error(R.drawable.userimagecolor)
                .into(requireView().findViewById<CircleImageView>(R.id.imgedit))
        }

        // The IDs start from the stored values, so saving without opening a picker sends back the
        // IDs already on record.
        selectedLanguageId = SharedPref(requireContext()).langId!!
        selectedCountryId = SharedPref(requireContext()).countryId!!
        selectedGenderId = SharedPref(requireContext()).genderId!!

        requireView().findViewById<EditText>(R.id.country).setOnClickListener {
            showCountrySelectionDialog()
        }
        requireView().findViewById<EditText>(R.id.language).setOnClickListener {
            showLangSelectionDialog()
        }
        requireView().findViewById<EditText>(R.id.genderedit).setOnClickListener {
            showGenderSelectionDialog()
        }

        // Fetches the country, language and gender lists while the progress dialog is up. A status
        // other than "1" shows the server's msg, and any thrown exception shows its message. In
        // both cases countryLanGenModel stays null.
        Coroutines.main {
            dialog?.show()
            try {
                val repo = ApiRepo(requireContext())
                val response: ResponseBody = repo.signUpPrefill()
                val responseString = response.string()
                val json = JSONObject(responseString)
                if (json.getString("status") == "1") {
                    val gsonBuilder = GsonBuilder()
                    val gson = gsonBuilder.create()
                    countryLanGenModel =
                        gson.fromJson(responseString, CountryLanGenModel::class.java)
                } else {
                    val msg = json.getString("msg")
                    Dialogs.showSnackBar(msg, activity!!.applicationContext)
                }

            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), requireActivity())
            }
        }.invokeOnCompletion {
            dialog!!.dismiss()
        }
        // A picked image routes the save through the multipart-style call that carries imageUri.
        // Without one, the plain editProfile call is used.
        requireView().findViewById<LinearLayout>(R.id.done).setOnClickListener {
            if (imageUri == null) {
                save()
            } else {
                saveWithImg()
            }

        }

        requireView().findViewById<EditText>(R.id.dob).setOnClickListener {

            // The calendar starts at the current date, so the picker always opens on today rather
            // than on the date already in the field.
            val myCalendar = Calendar.getInstance()
            val dateSetListener =
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    myCalendar.set(Calendar.YEAR, year)
                    myCalendar.set(Calendar.MONTH, monthOfYear)
                    myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                    // monthOfYear is zero-based, and Calendar.MONTH takes it as is. For example,
                    // picking 5 March 1990 arrives as (1990, 2, 5) and is written as "05/03/1990".
                    val myFormat = "dd/MM/yyyy"
                    val sdf = SimpleDateFormat(myFormat, Locale.US)

                    requireView().findViewById<EditText>(R.id.dob)
                        .setText(sdf.format(myCalendar.time).toString())
                }

            DatePickerDialog(
                requireActivity(), R.style.DateDialogTheme, dateSetListener, myCalendar
                    .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)
            ).show()
        }

        requireView().findViewById<ConstraintLayout>(R.id.edit).setOnClickListener {
            openGallery()
        }


    }

    /**
     * Called by CountryListAdapter2 when a row is tapped. It shows the name, keeps the ID for the
     * next save and closes the dialog opened by showCountrySelectionDialog.
     */
    override fun countryClicked(selectedCountryId: String, name: String) {
        requireView().findViewById<EditText>(R.id.country).setText(name)
        this.selectedCountryId = selectedCountryId
        countryDialog.dismiss()
    }

    /**
     * Called by GenderListAdapter2, with the same name, ID and dismiss steps as countryClicked.
     */
    override fun genderClicked(selectedGenderId: String, name: String) {
        requireView().findViewById<EditText>(R.id.genderedit).setText(name)
        this.selectedGenderId = selectedGenderId
        genderDialog.dismiss()
    }

    /**
     * Called by LangAdapter, with the same name, ID and dismiss steps as countryClicked.
     */
    override fun languageClicked(selectedLanguageId: String, name: String) {
        requireView().findViewById<EditText>(R.id.language).setText(name)
        this.selectedLanguageId = selectedLanguageId
        langDialog.dismiss()

    }

    /**
     * Builds a fresh dialog on every tap. The gender layout uses the same RecyclerView id as the
     * country layout. When the prefill is loaded, its gender list must be non-null or the !!
     * throws.
     */
    fun showGenderSelectionDialog() {
        genderDialog = AlertDialog.Builder(activity).create()
        val dialogView: View =
            LayoutInflater.from(activity)
                .inflate(R.layout.dialog_gender_selection, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.countryRecView)
        // Without prefill data no adapter is set, so the dialog opens with an empty list and no
        // callback can fire.
        if (countryLanGenModel != null) {
            recyclerView.adapter = GenderListAdapter2(this, countryLanGenModel!!.gender!!)
        }

        genderDialog.setView(dialogView)
        genderDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        genderDialog.show()
    }

    /**
     * Works like the gender picker, but uses the country list and CountryListAdapter2.
     */
    fun showCountrySelectionDialog() {
        countryDialog = AlertDialog.Builder(activity).create()
        val dialogView: View =
            LayoutInflater.from(activity)
                .inflate(R.layout.dialog_country_selection, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.countryRecView)
        if (countryLanGenModel != null) {
            recyclerView.adapter = CountryListAdapter2(this, countryLanGenModel!!.country!!)
        }

        countryDialog.setView(dialogView)
        countryDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        countryDialog.show()
    }

    /**
     * Works like the gender picker, but uses the language list, LangAdapter and the langRecView
     * id.
     */
    fun showLangSelectionDialog() {
        langDialog = AlertDialog.Builder(activity).create()
        val dialogView: View =
            LayoutInflater.from(activity)
                .inflate(R.layout.dialog_lang_selection, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.langRecView)
        if (countryLanGenModel != null) {
            recyclerView.adapter = LangAdapter(this, countryLanGenModel!!.language!!)
        }

        langDialog.setView(dialogView)
        langDialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        langDialog.show()
    }

    /**
     * Reads the stream in 1024-byte chunks until read returns -1 and gathers them in memory. For
     * example, 2500 bytes arrive as writes of 1024, 1024 and 452. The stream is not closed here.
     */
    @Throws(IOException::class)
    fun getBytes(inputStream: InputStream): ByteArray? {
        val byteBuffer = ByteArrayOutputStream()
        val bufferSize = 1024
        val buffer = ByteArray(bufferSize)
        var len = 0
        while (inputStream.read(buffer).also { len = it } != -1) {
            byteBuffer.write(buffer, 0, len)
        }
        return byteBuffer.toByteArray()
    }

    /**
     * Sends the form without an image. Name, dob, weight, height and address are read from the
     * EditTexts, while country, language and gender go as the selected IDs, not the shown names.
     */
    fun save() {
        Coroutines.main {
            dialog?.show()
            try {
                Log.d("testr3", "save")
                val repo = ApiRepo(requireContext())
                val response: ResponseBody = repo.editProfile(
                    requireView().findViewById<EditText>(R.id.name).text.toString(),
                    selectedCountryId,
                    selectedLanguageId,
                    requireView().findViewById<EditText>(R.id.dob).text.toString(),
                    requireView().findViewById<EditText>(R.id.weight).text.toString(),
                    requireView().findViewById<EditText>(R.id.height).text.toString(),
                    selectedGenderId,
                    requireView().findViewById<EditText>(R.id.address).text.toString()
                )


                val json = JSONObject(response.string())

                // Only status "1" updates local state. Any other status just shows msg and leaves
                // SharedPref and the back stack unchanged.
                if (json.getString("status") == "1") {
                    // The stored names are taken from the EditTexts, so they match whatever the
                    // pickers last showed.
                    SharedPref(requireContext()).saveName(
                        requireView().findViewById<EditText>(
                            R.id.name
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveCountryName(
                        requireView().findViewById<EditText>(
                            R.id.country
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveLanguageName(
                        requireView().findViewById<EditText>(
                            R.id.language
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveGender(
                        requireView().findViewById<EditText>(
                            R.id.genderedit
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveLangId(selectedLanguageId)
                    SharedPref(requireContext()).saveCountryId(selectedCountryId)
                    SharedPref(requireContext()).saveGenderId(selectedGenderId)
                    SharedPref(requireContext()).saveDob(
                        requireView().findViewById<EditText>(R.id.dob).text.toString()
                    )
                    // The image value from the reply's user_details replaces the stored one. The
                    // next onViewCreated then loads it with Picasso. Right after this, the host
                    // activity is cast to ProfileEditInterface and told of the edit, so the host
                    // has to implement it.
                    var image = json.getJSONObject("user_details").getString("p_image")
                    SharedPref(requireContext()).saveImg(
                        image)


                    (requireActivity() as ProfileEditInterface).ProfileEdited()

                    // Pops one entry fewer than the back stack holds, leaving the bottom entry.
                    // For example, 3 entries lead to 2 pops, and 1 entry leads to none.
                    val fm = requireActivity().getSupportFragmentManager()
                    if (fm.getBackStackEntryCount() > 0) {
                        val n = fm.getBackStackEntryCount()
                        for (i in 1 until n) {
                            fm.popBackStack()
                        }
                    }
                    Dialogs.showSnackBar(json.getString("msg"), requireActivity())
                } else {
                    Dialogs.showSnackBar(json.getString("msg"), requireActivity())

                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                // Any other failure, such as a reply missing "status" or "msg", is shown too.
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), requireActivity())
            }
        }.invokeOnCompletion {
            dialog?.dismiss()
        }
    }

    /**
     * Does the same as save, but also passes imageUri. It is only called from the Done handler
     * when imageUri is non-null, which the !! relies on.
     */
    fun saveWithImg() {
        Coroutines.main {
            dialog?.show()
            try {
                Log.d("testr3", "save")
                val repo = ApiRepo(requireContext())

                val response: ResponseBody = repo.editProfileWithImg(
                    requireView().findViewById<EditText>(R.id.name).text.toString(),
                    selectedCountryId,
                    selectedLanguageId,
                    requireView().findViewById<EditText>(R.id.dob).text.toString(),
                    requireView().findViewById<EditText>(R.id.weight).text.toString(),
                    requireView().findViewById<EditText>(R.id.height).text.toString(),
                    selectedGenderId,
                    imageUri!!,
                    requireView().findViewById<EditText>(R.id.address).text.toString()
                )


                val json = JSONObject(response.string())

                // A success here updates the same SharedPref keys as save, so the two paths leave
                // local state alike apart from the uploaded image.
                if (json.getString("status") == "1") {
                    SharedPref(requireContext()).saveName(
                        requireView().findViewById<EditText>(
                            R.id.name
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveCountryName(
                        requireView().findViewById<EditText>(
                            R.id.country
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveLanguageName(
                        requireView().findViewById<EditText>(
                            R.id.language
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveGender(
                        requireView().findViewById<EditText>(
                            R.id.genderedit
                        ).text.toString()
                    )
                    SharedPref(requireContext()).saveLangId(selectedLanguageId)
                    SharedPref(requireContext()).saveCountryId(selectedCountryId)
                    SharedPref(requireContext()).saveGenderId(selectedGenderId)
                    SharedPref(requireContext()).saveDob(
                        requireView().findViewById<EditText>(R.id.dob).text.toString()
                    )
                    // The stored image becomes whatever the server reports after the upload, not
                    // the local file path.
                    var image = json.getJSONObject("user_details").getString("p_image")
                    SharedPref(requireContext()).saveImg(
                        image)


                    (requireActivity() as ProfileEditInterface).ProfileEdited()

                    // Uses the same pop count as in save: the entry count minus one.
                    val fm = requireActivity().getSupportFragmentManager()
                    if (fm.getBackStackEntryCount() > 0) {
                        val n = fm.getBackStackEntryCount()
                        for (i in 1 until n) {
                            fm.popBackStack()
                        }
                    }
                    Dialogs.showSnackBar(json.getString("msg"), requireActivity())
                } else {
                    Dialogs.showSnackBar(json.getString("msg"), requireActivity())

                }
            } catch (e: ApiException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: NoInternetException) {
                Dialogs.showSnackBar(e.localizedMessage, requireActivity())
            } catch (e: Exception) {
                Dialogs.showSnackBar(e.localizedMessage ?: getString(R.string.somethingwentwrong), requireActivity())
            }
        }.invokeOnCompletion {
            dialog?.dismiss()
        }
    }


    private fun openGallery() {
        // Request code PICK_IMAGE must match the check in onActivityResult. Only one image can be
        // picked, which is why only index 0 of the result is read.
        val options = Options.init()
            .setRequestCode(PICK_IMAGE) //Request code for activity results
            .setCount(1) //Number of images to restict selection count
            .setFrontfacing(false) //Front Facing camera on start
            .setExcludeVideos(true) //Option to exclude videos
            .setScreenOrientation(1) //Portrait orientation
            .setPath("/pix/images") //Custom Path For media Storage
        // The picked result comes back through this fragment's onActivityResult with request code
        // PICK_IMAGE.
        Pix.start(fragment?.get(), options)
        pix = Unit
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code PICK_IMAGE is handled; anything else leaves
        // imageUri as it was.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            // Pix returns file paths, and the setCount(1) option means only the first one is used.
            // The path becomes a file Uri, which marks the next save as one with an image.
            val returnValue: ArrayList<String>? = data!!.getStringArrayListExtra(Pix.IMAGE_RESULTS)
            val imgUrl: String = returnValue!!.get(0)

            imageUri = Uri.fromFile(File(imgUrl))

            // Shows the chosen file right away as a circle-cropped preview, or the noimage
            // drawable if Glide cannot load it.
            Glide.with(requireContext()).load(imageUri).circleCrop()
                .error(R.drawable.noimage).into(requireView().findViewById<CircleImageView>(R.id.imgedit))
        }
    }

    /**
     * Drops the weak fragment reference and pix together with the view. onViewCreated sets the
     * reference again when the view is rebuilt.
     */
    override fun onDestroyView() {

        pix = null

            fragment = null

        super.onDestroyView()

    }



}
