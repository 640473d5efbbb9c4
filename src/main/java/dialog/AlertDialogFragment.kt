package dialog

typealias AlertDialogFragment = app.dialog.MessageDialog
