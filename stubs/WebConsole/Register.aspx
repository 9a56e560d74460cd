<!DOCTYPE html>
<!-- Stand-in plain page (no Ext) of the Syvovia Connected WebConsole: a form that its own script
     checks on submit, listing each problem in an element with class "error". -->
<html>
<head>
<title>Register</title>
<script>
function check(form) {
    var problems = [], list = document.getElementById('errors');
    if (!form.ctl00_txtName.value) problems.push('Name is required');
    if (!form.ctl00_ddlRole.value) problems.push('Role is required');
    if (!form.ctl00_chkTerms.checked) problems.push('Terms must be accepted');
    list.innerHTML = '';
    for (var i = 0; i < problems.length; i++) {
        var item = document.createElement('li');
        item.className = 'error';
        item.appendChild(document.createTextNode(problems[i]));
        list.appendChild(item);
    }
    return problems.length == 0;
}
window.onload = function () {
    var query = location.search.substring(1);
    if (query) {
        document.getElementById('result').appendChild(document.createTextNode(decodeURIComponent(query.replace(/\+/g, ' '))));
    }
};
</script>
</head>
<body>
<a href="Register.aspx">Start over</a>
<form id="ctl00_frmRegister" action="Register.aspx" method="get" onsubmit="return check(this)">
  <input id="ctl00_txtName" name="ctl00_txtName" type="text">
  <select id="ctl00_ddlRole" name="ctl00_ddlRole">
    <option value="">(choose)</option>
    <option value="auditor">Auditor</option>
    <option value="admin">Administrator</option>
  </select>
  <input id="ctl00_chkTerms" name="ctl00_chkTerms" type="checkbox" value="yes">
  <input id="ctl00_btnRegister" name="ctl00$btnRegister" type="submit" value="Register">
</form>
<ul id="errors"></ul>
<div id="result"></div>
</body>
</html>
