/*
 * Converts between the date strings exchanged with the backend and the text shown in the UI, and
 * does small date arithmetic, all as stateless companion functions. Month names come from the
 * store locale read through SettingsRepo when a Context is given, while the timestamp functions
 * fix UTC and a literal Z suffix. Most parsing helpers turn failures into null or an empty string,
 * but daysBetween and convertToIsoDate let parse exceptions escape.
 */
package app.ui

import app.ui.BrandUtils.isShortMonthFormat
import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import com.lanvetro.app.home.profile.appsettings.SettingsRepo
import com.google.gson.internal.bind.util.ISO8601Utils
import app.logging.AppLogger
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class DateUtils {
    companion object helper {
        /**
         * Returns true when dob falls after the moment exactly years before now, that is when
         * fewer than years have passed since dob; a dob equal to that moment gives false.
         */
        fun isOlderThan(dob: Calendar, years: Int): Boolean {
            val noDobOrNotLegalAge = Calendar.getInstance().apply {
                add(Calendar.YEAR, -years)
            }.compareTo(dob) < 0
            return noDobOrNotLegalAge
        }

        /**
         * Splits the part before any T on dashes as year-month-day and rebuilds it as day, month
         * name and year, keeping the day text as given, so a month field of 03 becomes index 2 for
         * getMonthName. Strings without a dash go to StringUtils.formatDate instead.
         */
        fun formatBackendDate(context: Context?, backendDate: String, isShort: Boolean): String {
            return if (backendDate.contains("-")) {
                var suffix = ""
                val day = backendDate.substringBefore('T').split("-")[2]
                val month = backendDate.substringBefore('T').split("-")[1]
                val year = backendDate.substringBefore('T').split("-")[0]
                suffix += day
                suffix += " ${getMonthName(context, month.toInt() - 1, isShort)}"
                suffix += " $year"
                suffix
            } else {
                StringUtils.formatDate(context, backendDate)
            }
        }

        /**
         * LocalDateTime.parse needs both date and time fields, so a date-only format always yields
         * false.
         */
        fun isValidDateTime(date: String, format: String): Boolean {
            return try {
                LocalDateTime.parse(date, DateTimeFormatter.ofPattern(format, Locale.UK))
                true
            } catch (dateTimeError: Exception) {
                false
            }
        }

        /**
         * Formats epoch milliseconds in UTC with three fraction digits and a literal Z, the shape
         * parseTimestamp reads back.
         */
        fun formatIsoTimestamp(timestamp: Long): String {
            val getDate = Date(timestamp)
            val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(getDate)
            return date
        }

        /**
         * Failures are printed to standard output and give null.
         */
        fun parseIso8601(stringDate: String): Date? {
            return try {
                ISO8601Utils.parse(stringDate, ParsePosition(0))
            } catch (e: Exception) {
                println(e)
                null
            }
        }

        @SuppressLint("SimpleDateFormat")
        fun parseTimestamp(stringDate: String): Date? {
            return try {
                // The pattern demands exactly three fraction digits and a literal Z, so a
                // timestamp without milliseconds fails, is logged and returns null.
                val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }
                format.parse(stringDate)
            } catch (e: Exception) {
                AppLogger.logException(e)
                null
            }
        }

        /**
         * The absolute difference makes past and future times both positive, and integer division
         * truncates, so 36 hours away gives 1.
         */
        fun daysFromNow(millis: Long): Int =
            (abs(millis - Date().time) / (86400 * 1000)).toInt()

        /**
         * Counts whole days from startDatePrev, or from now when it is null, to endDate, both as
         * dd-MM-yyyy HH:mm:ss; an earlier endDate gives a negative count and partial days are
         * dropped, so 47 hours gives 1.
         */
        fun daysBetween(endDate: String, startDatePrev: String?): Int? {
            if (endDate == "")
                return null

            // Older devices subtract milliseconds parsed in the default time zone instead of using
            // java.time.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val formatter =
                    DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss", Locale.ROOT)
                val endDateNew = LocalDateTime.parse(endDate, formatter)
                val startDateNew: LocalDateTime = if (startDatePrev != null) {
                    LocalDateTime.parse(startDatePrev, formatter)
                } else {
                    LocalDateTime.now()
                }
                ChronoUnit.DAYS.between(startDateNew, endDateNew).toInt()
            } else {
                val formatter = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ROOT)
                val end = formatter.parse(endDate)
                var start = Date()

                if (startDatePrev != null)
                    start = formatter.parse(startDatePrev)

                var diff: Long = end!!.time - start!!.time

                TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS).toInt()
            }
        }

        /**
         * Negative values give a moment in the past.
         */
        fun minutesFromNow(timeToAdd: Int): Date {
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.MINUTE, timeToAdd)
            return calendar.time
        }

        /**
         * monthNumber is zero-based; values outside 0 to 11 give an empty string. Without a
         * Context, or when the stored locale is null, the device default locale names the month.
         */
        fun getMonthName(context: Context?, monthNumber: Int, isShort: Boolean): String {
            val locale = context?.let { SettingsRepo(it).storeLocale }
            val dateFormatSymbols = DateFormatSymbols(locale ?: Locale.getDefault())
            var month = if (isShort) dateFormatSymbols.shortMonths else dateFormatSymbols.months
            return if (monthNumber >= 0 && monthNumber < 12)
                month[monthNumber] else ""
        }

        /**
         * Null, empty or unparseable strings count as not in the future; otherwise the instant
         * must be strictly after now.
         */
        fun isFutureDate(dateString: String?): Boolean {
            if (dateString.isNullOrEmpty()) return false
            val date = parseTimestamp(dateString) ?: return false
            return date.after(Date())
        }

        fun formatDayMonthYear(calendar: Calendar, context: Context): String {
            val settingsRepo = SettingsRepo(context)
            val storeLocale = settingsRepo.storeLocale

            val monthName = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, storeLocale)
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val year = calendar.get(Calendar.YEAR)

            // US stores put the long month name first, others the day; the day is not zero-padded.
            return if (storeLocale == Locale.US)
                String.format("%s %s %s", monthName, day, year)
            else
                String.format("%s %s %s", day, monthName, year)
        }

        /**
         * Reads text shaped like formatDayMonthYear output back into yyyy-MM-dd, choosing
         * month-first or day-first parsing by the same US check; input without a space returns
         * empty.
         */
        fun convertToIsoDate(context: Context?, str: String?): String {
            if (context == null || str == null || str.isBlank() || !str.contains(" ")) return ""

            val pattern = if (SettingsRepo(context).storeLocale == Locale.US)
                "MMMM dd yyyy" else "dd MMMM yyyy"
            val initialDateFormat = SimpleDateFormat(pattern, SettingsRepo(context).storeLocale)
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            val initialDate: Date = initialDateFormat.parse(str) ?: return ""
            return dateFormat.format(initialDate)
        }

        fun translateMonthDate(context: Context?, backendDate: String?): String {
            if (context == null || backendDate == null || backendDate.isBlank()) return ""

            return if (backendDate.contains("-")) {
                // Month and year come from the full string, which works because both lie before
                // any T; SimpleDateFormat also ignores text after the date, so a time suffix does
                // not break the parse below.
                val day = backendDate.substringBefore('T').split("-")[2]
                val month = backendDate.split("-")[1]
                val year = backendDate.split("-")[0]
                val initialDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val translatedDateFormat = SimpleDateFormat(
                    if (isShortMonthFormat()) "MMM" else "MMMM",
                    SettingsRepo(context).storeLocale,
                )
                try {
                    val translatedMonth =
                        translatedDateFormat.format(initialDateFormat.parse(backendDate) ?: "") ?: return ""
                    "$day $translatedMonth $year"
                } catch (e: ParseException) {
                    AppLogger.logException(e)
                    ""
                }
            } else {
                val initialDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                val translatedDateFormat = SimpleDateFormat(
                    if (isShortMonthFormat()) "MMM" else "MMMM",
                    SettingsRepo(context).storeLocale,
                )
                try {
                    val initialDate: Date = initialDateFormat.parse(backendDate) ?: return ""
                    translatedDateFormat.format(initialDate)
                } catch (e: ParseException) {
                    AppLogger.logException(e)
                    ""
                }
            }
        }

        /** Parses [date] with the SimpleDateFormat [pattern], or as ISO 8601 when there is none. */
        fun parseDate(date: String, pattern: String? = null): Date? =
            if (pattern == null) parseIso8601(date) else try {
                // Only ParseException maps to null, so a malformed pattern still throws.
                SimpleDateFormat(pattern, Locale.US).parse(date)
            } catch (e: ParseException) {
                null
            }

        fun minutesToMillis(minutes: Int): Long {
            // Widening to Long before multiplying avoids Int overflow; 90 gives 5400000.
            return minutes.toLong() * 60 * 1000
        }
    }
}
