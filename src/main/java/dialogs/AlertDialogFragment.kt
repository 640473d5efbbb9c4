package dialogs

typealias AlertDialogFragment = app.dialog.MessageDialog
